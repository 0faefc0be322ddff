/*
 * Receives the server halt timestamp; the override changes no client state.
 */
package tanks.client.lobby.models.lobby

import projects.tanks.multiplatform.commons.models.clienthalt.ServerHaltModelBase

class ServerHaltModel : ServerHaltModelBase() {
    override fun haltServer(serverHaltTS: Long) {

    }
}
