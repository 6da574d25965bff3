// Заглушка вида движка Unity (com.unity3d.player.UnityPlayer): простой FrameLayout, движка за ним нет.
package com.unity3d.player;

import android.app.Activity;
import android.content.ContextWrapper;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(ContextWrapper contextWrapper) {
        super(contextWrapper);
        if (contextWrapper instanceof Activity)
            currentActivity = (Activity) contextWrapper;
    }

    // сообщение игровому объекту: движка нет, оно пишется в лог
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }

    protected void kill() {
    }
}
