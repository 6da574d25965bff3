/*
 * Starts the GCM listener and the token listener the way Play services would, then checks where
 * each one leads. A push must open the game through two silent push receivers, and a token refresh
 * must reach PushService.
 */
package com.yandex.metrica.push.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenlavia.original.simulator.game.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// удаленный пуш и обновление токена, как их запускает GCM
@RunWith(RobolectricTestRunner.class)
public class RemotePushTest {
    @Test
    public void gcmPushOpensGameThroughBothSilentPushReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent().putExtra("from", "gcm").putExtra("payload", "{\"open\":1}");
        // The GcmListenerService stub passes "from" and all extras, including payload, to
        // onMessageReceived.
        Robolectric.buildService(MetricaGcmListenerService.class, push).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // SilentPushReceiver и FirebasePushReciver открывают игру каждый
        for (int i = 0; i < 2; ++i) {
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(UnityPlayerActivity.class.getName(), opened.getComponent().getClassName());
            // getFlags is compared for equality, so each launch must carry exactly these two
            // flags.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, opened.getFlags());
        }
    }

    @Test
    public void tokenRefreshReachesPushService() {
        Robolectric.buildService(MetricaInstanceIDListenerService.class).create().startCommand(0, 1);
        // The PushService stub logs token refreshes under this tag, so a non-empty log shows the
        // refresh reached it.
        assertFalse(ShadowLog.getLogsForTag("PushService").isEmpty());
    }
}
