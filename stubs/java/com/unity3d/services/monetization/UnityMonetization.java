// Stand-in for the Unity Ads 3.x SDK (not served): only the members the game calls. No ad network is
// reachable here. Initialized in test mode, every placement holds a test ad, whose view ends at once as
// completed (ShowAdPlacementContent); otherwise no placement ever gets an ad (no fill), as the SDK reports
// when the network has none. An empty game id is refused through onUnityServicesError.
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityMonetization {

    public enum PlacementContentState {
        NOT_AVAILABLE,
        NO_FILL,
        READY
    }

    private static boolean initialized;
    private static boolean testMode;
    /** Placements asked about before initialization: they are announced once it is done. */
    private static final Set<String> askedPlacements = new LinkedHashSet<>();

    private UnityMonetization() {
    }

    public static synchronized void initialize(Activity activity, String gameId, IUnityMonetizationListener listener,
                                               boolean testMode) {
        if (gameId == null || gameId.isEmpty()) {
            listener.onUnityServicesError(UnityServices.UnityServicesError.INVALID_ARGUMENT, "gameId is empty");
            return;
        }
        initialized = true;
        UnityMonetization.testMode = testMode;
        for (String placementId : askedPlacements) {
            PlacementContent content = getPlacementContent(placementId);
            listener.onPlacementContentStateChange(placementId, content, content.getState(),
                    PlacementContentState.NOT_AVAILABLE);
            if (content.getState() == PlacementContentState.READY) {
                listener.onPlacementContentReady(placementId, content);
            }
        }
        askedPlacements.clear();
    }

    public static boolean isReady(String placementId) {
        return getPlacementContent(placementId).getState() == PlacementContentState.READY;
    }

    public static synchronized PlacementContent getPlacementContent(String placementId) {
        if (!initialized) {
            askedPlacements.add(placementId);
            return new PlacementContent(placementId, PlacementContentState.NOT_AVAILABLE);
        }
        if (testMode) return new ShowAdPlacementContent(placementId);
        return new PlacementContent(placementId, PlacementContentState.NO_FILL);
    }
}
