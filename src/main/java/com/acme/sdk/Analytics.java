/*
 * Analytics object that SdkProxy creates once. Its activity accessor returns the activity Unity
 * reports as current.
 */
package com.acme.sdk;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.Map;

/** Класс дополнительной аналитики */
public class Analytics
{
	private Map<String, String> adParameters;

	private Activity getActivity()
	{
		return UnityPlayer.currentActivity;
	}

	public Analytics()
	{
	}

	public void Send(String evtName) {
	}
	public void Send(String evtName, String evtParams) {
	}
	public void Conversion() {
	}
}
