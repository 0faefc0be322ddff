/*
 * Handles callbacks for viewing another clan: a ForeignClanData payload to display, refusals and a
 * join confirmation that carry a clan name or a reason, and a low-rank notice. All six handlers
 * have empty bodies, so every payload, name and reason is discarded.
 */
package tanks.client.html5.lobby.models.clan

import projects.tanks.multiplatform.clans.panel.foreignclan.ForeignClanData
import projects.tanks.multiplatform.clans.panel.foreignclan.ForeignClanModelBase
import projects.tanks.multiplatform.clans.panel.foreignclan.IForeignClanModelBase

class ForeignClanModel : ForeignClanModelBase(), IForeignClanModelBase {
    override fun alreadyInClanOutgoing(clanName: String) {
    }

    override fun alreadyInIncoming(clanName: String) {
    }

    override fun clanBlocked(reason: String) {
    }

    override fun onJoinClan(clanName: String) {
    }

    override fun showForeignClan(clanData: ForeignClanData) {
    }

    override fun userSmallRankForAddClan() {
    }
}
