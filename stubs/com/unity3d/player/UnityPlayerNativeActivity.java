// Заглушка активности Unity (com.unity3d.player.UnityPlayerNativeActivity): простая Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
