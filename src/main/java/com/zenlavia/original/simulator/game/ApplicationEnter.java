/*
 * Application class built on MultiDexApplication; onCreate adds nothing beyond the superclass
 * call.
 */
package com.zenlavia.original.simulator.game;

import android.support.multidex.MultiDexApplication;

public class ApplicationEnter extends MultiDexApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
