/*
 * Accepts the kill-streak notice with its streak index; the handler is empty, so the index goes
 * nowhere.
 */
package tanks.client.html5.lobby.models.other

import projects.tanks.multiplatform.battlefield.models.battle.jgr.killstreak.IKillStreakModelBase
import projects.tanks.multiplatform.battlefield.models.battle.jgr.killstreak.KillStreakModelBase

class KillStreakModel: KillStreakModelBase(), IKillStreakModelBase {
    override fun killStreakAchived(index: Int) {
    }
}
