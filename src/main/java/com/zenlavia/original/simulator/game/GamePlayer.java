/*
 * Unity player subclass built from a ContextWrapper; its constructor and kill only delegate to
 * UnityPlayer.
 */
package com.zenlavia.original.simulator.game;

import android.content.ContextWrapper;

import com.unity3d.player.UnityPlayer;

public class GamePlayer extends UnityPlayer {
    public GamePlayer(ContextWrapper contextWrapper) {
        super(contextWrapper);
    }

    @Override
    protected void kill() {
        super.kill();
    }
}
