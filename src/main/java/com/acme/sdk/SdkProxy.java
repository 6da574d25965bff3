/*
 * Entry object for the SDK. The constructor stores the given config and creates one Analytics
 * instance, which GetAnalytics returns on every call. IsInstalled checks for another app through
 * Unity's current activity.
 */
package com.acme.sdk;

import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

/** Основной класс SDK */
public class SdkProxy
{
    private final SdkConfig config;
    private final Analytics analytics;
    private static final String unityAdSdk = "AdSdk";

    /**
     * Конструктор SDK
     * @param config Конфигурация SDK.
     */
    public SdkProxy(SdkConfig config)
    {
        this.config = config;
        this.analytics = new Analytics();
    }

    public void destroy() {

    }

    /** Аналитика*/
    public Analytics GetAnalytics()
    {
        return this.analytics;
    }

    /** Проверка установки приложения */
    public boolean IsInstalled(String packageName)
    {
        // Starts as true and flips to false only when the package lookup throws
        // NameNotFoundException.
        boolean installed = true;
        // UnityPlayer.currentActivity must already be set, since its package manager does the
        // lookup.
        PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
        try
        {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        }
        catch (PackageManager.NameNotFoundException ep)
        {
            installed = false;
        }
        return installed;
    }
}
