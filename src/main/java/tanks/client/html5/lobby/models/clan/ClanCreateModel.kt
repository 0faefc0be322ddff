/*
 * Handles the outcome callbacks of clan creation, one per result, such as a name or tag being
 * taken, malformed or accepted, or the user already being in a clan. All eight handlers have empty
 * bodies, so none of these outcomes changes lobby state.
 */
package tanks.client.html5.lobby.models.clan

import projects.tanks.multiplatform.clans.space.createclan.ClanCreateModelBase
import projects.tanks.multiplatform.clans.space.createclan.IClanCreateModelBase

class ClanCreateModel : ClanCreateModelBase(), IClanCreateModelBase {
    override fun alreadyInClan() {
    }

    override fun correctName() {
    }

    override fun correctTag() {
    }

    override fun nameIsIncorrect() {
    }

    override fun notUniqueName() {
    }

    override fun notUniqueTag() {
    }

    override fun otherError() {
    }

    override fun tagIsIncorrect() {
    }
}
