/*
 * Receives server halt notices that carry the seconds remaining. haltServer ignores the value, so
 * no countdown or state change happens here.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.commons.models.clienthalt.IServerHaltModelBase
import projects.tanks.multiplatform.commons.models.clienthalt.ServerHaltModelBase

class ServerHaltModel : ServerHaltModelBase(), IServerHaltModelBase {
    override fun haltServer(timeLeftInSec: Int) {
    }
}
