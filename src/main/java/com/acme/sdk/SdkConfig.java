/*
 * Mutable SDK settings handed to SdkProxy; every ad flag defaults to false.
 */
package com.acme.sdk;

/** Класс конфигурации SDK */
public class SdkConfig
{
    public boolean banner = false;
    public int bannerLayoutId = 974124142;
    public int bannerContainerId = 19827419;
    public boolean video = false;
    public boolean interstitial = false;
}
