/*
 * Static entry points, reached through the Unity player's current activity, that schedule or
 * cancel local pushes. Each starts DateTimeService, sets its cache path, then adds or removes a
 * PushInfo; delays arrive in seconds and become milliseconds.
 */
package com.acme.push.local;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PushManager {
	
	public static void StopPush(int id) {
		Context mContext = UnityPlayer.currentActivity.getApplicationContext();
		mContext.startService(new Intent(mContext, DateTimeService.class));
		DateTimeService.path = mContext.getCacheDir().getPath();
		DateTimeService.delInfoSet(id);
	}
	
	public static void StartPush(int id, long delay, String title, String message) {
		Log.d("LocalPush","StartPush "+delay);
		Context mContext = UnityPlayer.currentActivity.getApplicationContext();
		mContext.startService(new Intent(mContext, DateTimeService.class));
		DateTimeService.path = mContext.getCacheDir().getPath();
		// Single shot: countLeft 1, no repeat delay; StartPush(3, 90, ...) becomes due 90000 ms
		// from now.
		DateTimeService.addInfoSet(new PushInfo(new Date().getTime()+1000*delay,id,title,message, "notify_icon", "app_icon",1,0));
	}
	
	public static void StartRepeatPush(int id, long delay, long repeatDelay, String title, String message) {
		Context mContext = UnityPlayer.currentActivity.getApplicationContext();
		mContext.startService(new Intent(mContext, DateTimeService.class));
		DateTimeService.path = mContext.getCacheDir().getPath();
		// countLeft 0 repeats forever, every repeatDelay seconds after the first show.
		DateTimeService.addInfoSet(new PushInfo(new Date().getTime()+1000*delay,id,title,message, "notify_icon", "app_icon",0,repeatDelay*1000));
	}
	
	public static void StartPushInTime(int id, int hour, String title, String message) {
		Context mContext = UnityPlayer.currentActivity.getApplicationContext();
		// секунды до указанного часа сегодня, либо завтра, если этот час уже прошел
		Calendar now = new GregorianCalendar();
		// Example: at 14:30:15 with hour 9, ((9-14)*60-30)*60-15 = -19815, plus 86400 gives 66585
		// s, which is 9:00 tomorrow.
		long delay = ((hour-now.get(Calendar.HOUR_OF_DAY))*60-now.get(Calendar.MINUTE))*60-now.get(Calendar.SECOND);
		// A delay of exactly zero stays today and is due at once.
		if(delay<0)
			delay += 24*60*60;
		mContext.startService(new Intent(mContext, DateTimeService.class));
		DateTimeService.path = mContext.getCacheDir().getPath();
		DateTimeService.addInfoSet(new PushInfo(new Date().getTime()+1000*delay,id,title,message,"notify_icon", "app_icon",  1,0));
	}
}
