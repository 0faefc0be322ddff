/*
 * Accepts the server's stars event reward notification and ignores it; no state or UI is touched
 * here.
 */
package tanks.client.html5.lobby.models.lobby.starsevent

import projects.tanks.multiplatform.panel.model.starsevent.reward.IStarsEventUserRewardModelBase
import projects.tanks.multiplatform.panel.model.starsevent.reward.StarsEventUserRewardModelBase

class StarsEventUserRewardModel : StarsEventUserRewardModelBase(), IStarsEventUserRewardModelBase {

    override fun rewardNotify() {
    }
}
