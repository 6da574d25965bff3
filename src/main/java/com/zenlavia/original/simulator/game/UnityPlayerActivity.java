/*
 * Shows a GamePlayer view, built with this activity, as the whole content when created.
 */
package com.zenlavia.original.simulator.game;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new GamePlayer(this));
    }
}
