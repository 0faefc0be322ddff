// Stand-in for the Unity Ads 3.x SDK (not served): only the members the game calls. A test ad: there is
// no video to play, so a view starts and ends at once, completed; on a finishing activity it fails to show.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {

    public ShowAdPlacementContent(String placementId) {
        super(placementId, UnityMonetization.PlacementContentState.READY);
    }

    public void show(Activity activity, IShowAdListener listener) {
        if (activity == null || activity.isFinishing()) {
            listener.onAdFinished(getPlacementId(), UnityAds.FinishState.ERROR);
            return;
        }
        listener.onAdStarted(getPlacementId());
        listener.onAdFinished(getPlacementId(), UnityAds.FinishState.COMPLETED);
    }
}
