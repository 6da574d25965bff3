/*
 * Opens the game activity when a push broadcast arrives, passing the "id_push" extra (0 if absent)
 * as "open_window", then clears every notification of the app.
 */
package com.acme.push.local;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlavia.original.simulator.game.UnityPlayerActivity;

public class TransitionPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent intentPush = new Intent();
		intentPush.setClass(context, UnityPlayerActivity.class);
		intentPush.setAction(UnityPlayerActivity.class.getName());
		// NEW_TASK is required because the activity is started from a receiver context, not an
		// activity.
		intentPush.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			int openWindow = intent.getIntExtra("id_push", 0);
			intentPush.putExtra("open_window", openWindow);
		} catch (Throwable e) {
		}
		context.startActivity(intentPush);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancelAll();
	}
}
