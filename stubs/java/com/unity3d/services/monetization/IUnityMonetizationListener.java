// Stand-in for the Unity Ads 3.x SDK (not served): only the members the game calls. See UnityMonetization.
package com.unity3d.services.monetization;

import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public interface IUnityMonetizationListener {
    void onPlacementContentReady(String placementId, PlacementContent placementContent);

    void onPlacementContentStateChange(String placementId, PlacementContent placementContent,
                                       UnityMonetization.PlacementContentState newState,
                                       UnityMonetization.PlacementContentState oldState);

    void onUnityServicesError(UnityServices.UnityServicesError error, String message);
}
