/*
 * Receives the server's verdicts on a user's clan actions. These include refusals such as already
 * being in a clan or in an accepted, incoming or outgoing list, a clan that is blocked, full,
 * missing or already existing, or a rank that is too low. They also include joining, leaving with
 * a restriction time, and changes to clan bonuses. Every handler has an empty body, so none of
 * these events changes lobby state or shows anything.
 */
package tanks.client.html5.lobby.models.clan

import alternativa.client.type.IGameObject

import projects.tanks.multiplatform.clans.user.ClanUserModelBase
import projects.tanks.multiplatform.clans.user.IClanUserModelBase

class ClanUserModel : ClanUserModelBase(), IClanUserModelBase {
    override fun alreadyInAccepted(name: String) {
    }

    override fun alreadyInClan() {
    }

    override fun alreadyInClanOutgoing(name: String, lightClan: IGameObject) {
    }

    override fun alreadyInIncoming(name: String, clan: IGameObject) {
    }

    override fun alreadyInOutgoing(name: String) {
    }

    override fun clanBlocked() {
    }

    override fun clanExist() {
    }

    override fun clanIncomingRequestDisabled() {
    }

    override fun clanNotExist() {
    }

    override fun creatorLeaveOfClanIfEmptyClan() {
    }

    override fun joinClan() {
    }

    override fun leftClan(restrictionTimeInSec: Int) {
    }

    override fun removeClanBonuses() {
    }

    override fun showAlertFullClan() {
    }

    override fun updateStatusBonusesClan(canGiveBonusesClan: Boolean) {
    }

    override fun userLowRank() {
    }
}
