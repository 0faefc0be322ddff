/*
 * Implements the clan notifier's sendData callback, which receives a list of ClanNotifierData
 * entries for the current user.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.clans.notifier.ClanNotifierData
import projects.tanks.multiplatform.clans.notifier.ClanNotifierModelBase
import projects.tanks.multiplatform.clans.notifier.IClanNotifierModelBase

class ClanNotifierModel : ClanNotifierModelBase(), IClanNotifierModelBase {
    override fun sendData(userData: List<ClanNotifierData>) {
        // TODO(send clan notifier data)
    }
}
