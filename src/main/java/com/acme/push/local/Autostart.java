/*
 * Starts DateTimeService whenever this receiver gets any broadcast, so the push queue and its time
 * listeners run again.
 */
package com.acme.push.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Autostart extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, DateTimeService.class));
	}
}
