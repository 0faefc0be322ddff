// Stand-in for the Unity Ads 3.x SDK (not served): only the members the game calls. See UnityMonetization.
package com.unity3d.ads;

import android.os.Build;

public final class UnityAds {

    /** How a shown ad ended, as IShowAdListener.onAdFinished reports it. */
    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    private UnityAds() {
    }

    /** Ads play on Android 4.1 and later. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
