/*
 * Receives GCM push messages, records a fixed event string via al.c().a, then passes the bundle
 * and a context to PushService.a.
 */
package com.yandex.metrica.push.gcm;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.yandex.metrica.push.PushService;
import com.yandex.metrica.push.impl.al;

public class MetricaGcmListenerService extends GcmListenerService {
    public static final String EVENT_PUSH_RECEIVED = "GcmListenerService receive push";

    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        // The sender argument is dropped, and the service itself serves as the context.
        processPush(this, bundle);
    }

    public void processPush(Context context, Bundle bundle) {
        al.c().a(EVENT_PUSH_RECEIVED);
        PushService.a(context, bundle);
    }
}
