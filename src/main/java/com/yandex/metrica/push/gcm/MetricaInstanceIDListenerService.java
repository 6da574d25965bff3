/*
 * On an instance ID token refresh, records a fixed event string via al.c().a, then calls
 * PushService.b with this service as context.
 */
package com.yandex.metrica.push.gcm;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.yandex.metrica.push.PushService;
import com.yandex.metrica.push.impl.al;

public class MetricaInstanceIDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        al.c().a("InstanceIDListenerService refresh token");
        PushService.b(this);
    }
}
