/*
 * Broadcast receiver that, for any broadcast it gets, launches the game's Unity player activity.
 */
package com.acme.push.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Открывает игровую активность при получении пуша */
public class FirebasePushReciver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String payload = intent.getStringExtra(".extra.payload");
		Intent i = new Intent();
		i.setClass(context, com.zenlavia.original.simulator.game.UnityPlayerActivity.class);
		i.setAction(com.zenlavia.original.simulator.game.UnityPlayerActivity.class.getName());
		// A receiver's context is not an activity, so a new task is required; the second flag
		// keeps this launch out of the recent apps list.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(i);
		
	}

}
