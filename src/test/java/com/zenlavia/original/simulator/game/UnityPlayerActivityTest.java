/*
 * Launches UnityPlayerActivity and checks three things: the Application class is ApplicationEnter,
 * the first content child is a GamePlayer, and the UnityPlayer stub recorded this activity.
 */
package com.zenlavia.original.simulator.game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// старт: Android создает ApplicationEnter и открывает UnityPlayerActivity
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    @Test
    public void startShowsGamePlayer() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof ApplicationEnter);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof GamePlayer);
        // The UnityPlayer stub sets currentActivity only when it is built with an Activity.
        assertSame(activity, UnityPlayer.currentActivity);
    }
}
