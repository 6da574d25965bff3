/*
 * Checks two calls the game's scripts make after the game starts. SdkProxy.IsInstalled is checked
 * against the package manager, and UnityCallback.Send is checked through the lines the UnityPlayer
 * stub writes to the Unity log tag.
 */
package com.acme.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlavia.original.simulator.game.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Вызовы из скриптов игры после ее старта */
@RunWith(RobolectricTestRunner.class)
public class SdkProxyTest
{
    @Test
    public void isInstalledAsksThePackageManager()
    {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SdkProxy sdk = new SdkProxy(new SdkConfig());
        // Robolectric reports the app's own package as installed and an unknown name as not
        // installed.
        assertTrue(sdk.IsInstalled(activity.getPackageName()));
        assertFalse(sdk.IsInstalled("com.example.not.installed"));
    }

    @Test
    public void unityCallbackSendsText()
    {
        UnityCallback callback = new UnityCallback("GameManager");
        callback.Send("OnCount", 3);
        callback.Send("OnReady", true);
        // Send turns int and boolean values into text in the form object.method(value), and the
        // logs keep call order.
        assertEquals("GameManager.OnCount(3)", ShadowLog.getLogsForTag("Unity").get(0).msg);
        assertEquals("GameManager.OnReady(true)", ShadowLog.getLogsForTag("Unity").get(1).msg);
    }
}
