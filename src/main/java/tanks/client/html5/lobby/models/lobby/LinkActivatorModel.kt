/*
 * Concrete link activator model; the alive, dead and battle-not-found callbacks, two of which
 * carry a battle id, all have empty bodies and change nothing.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.commons.models.linkactivator.ILinkActivatorModelBase
import projects.tanks.multiplatform.commons.models.linkactivator.LinkActivatorModelBase

class LinkActivatorModel : LinkActivatorModelBase(), ILinkActivatorModelBase {
    override fun alive(battleId: Long) {
    }

    override fun battleNotFound() {
    }

    override fun dead(battleId: Long) {
    }
}
