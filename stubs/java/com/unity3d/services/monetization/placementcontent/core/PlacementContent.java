// Stand-in for the Unity Ads 3.x SDK (not served): only the members the game calls. See UnityMonetization.
package com.unity3d.services.monetization.placementcontent.core;

import com.unity3d.services.monetization.UnityMonetization;

public class PlacementContent {
    private final String placementId;
    private final UnityMonetization.PlacementContentState state;

    public PlacementContent(String placementId, UnityMonetization.PlacementContentState state) {
        this.placementId = placementId;
        this.state = state;
    }

    public String getPlacementId() {
        return placementId;
    }

    public UnityMonetization.PlacementContentState getState() {
        return state;
    }
}
