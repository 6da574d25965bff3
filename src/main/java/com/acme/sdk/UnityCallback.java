/*
 * Sends messages to the one Unity game object named at construction, through UnitySendMessage. The
 * int and boolean overloads convert the value with String.valueOf, so true arrives as "true".
 */
package com.acme.sdk;

import com.unity3d.player.UnityPlayer;

/** Класс отправки сообщений в Unity */
public class UnityCallback
{
	private final String gameObjectName;

	public UnityCallback(String gameObjectName) {
		this.gameObjectName = gameObjectName;
	}

	public void Send(String method, String message) {
		UnityPlayer.UnitySendMessage(gameObjectName, method, message);
	}

	public void Send(String method, int message) {
		UnityPlayer.UnitySendMessage(gameObjectName, method, String.valueOf(message));
	}

	public void Send(String method, boolean message) {
		UnityPlayer.UnitySendMessage(gameObjectName, method, String.valueOf(message));
	}

}
