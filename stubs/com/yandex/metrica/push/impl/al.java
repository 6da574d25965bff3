// Заглушка отправителя событий библиотеки пушей Яндекс Метрики (com.yandex.metrica.push.impl.al): пишет событие в лог.
package com.yandex.metrica.push.impl;

import android.util.Log;

public class al {
    private static final al instance = new al();

    public static al c() {
        return instance;
    }

    public void a(String event) {
        Log.i("MetricaPush", event);
    }
}
