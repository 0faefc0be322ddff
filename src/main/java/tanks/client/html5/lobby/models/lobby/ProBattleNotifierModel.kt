/*
 * Concrete pro battle notifier model; the single override receiving the remaining abonement time
 * in seconds has an empty body and stores nothing.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.tanksservices.model.proabonementnotifier.IProBattleNotifierModelBase
import projects.tanks.multiplatform.tanksservices.model.proabonementnotifier.ProBattleNotifierModelBase

class ProBattleNotifierModel : ProBattleNotifierModelBase(), IProBattleNotifierModelBase {
    override fun setRemainingAbonementTimeSec(remainingTime: Int) {
    }
}
