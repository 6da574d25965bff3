// Заглушка PushService из библиотеки пушей Яндекс Метрики: пуш становится тихим пушем этому приложению;
// сервера пушей, которому ушел бы токен, нет, поэтому обновление токена только пишется в лог.
package com.yandex.metrica.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushService {
    public static void a(Context context, Bundle bundle) {
        Intent intent = new Intent(context.getPackageName() + ".action.ymp.SILENT_PUSH_RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra(".extra.payload", bundle.getString("payload"));
        context.sendBroadcast(intent);
    }

    public static void b(Context context) {
        Log.i("PushService", "token refresh for " + context.getPackageName());
    }
}
