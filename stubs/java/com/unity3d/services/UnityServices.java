// Stand-in for the Unity Ads 3.x SDK (not served): only the members the game calls. See UnityMonetization.
package com.unity3d.services;

public final class UnityServices {

    public enum UnityServicesError {
        INVALID_ARGUMENT
    }

    private UnityServices() {
    }
}
