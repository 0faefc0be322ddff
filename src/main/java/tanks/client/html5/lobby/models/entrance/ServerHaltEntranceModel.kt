/*
 * Accepts the server-halt callback and does nothing with it; the rest of the behaviour is
 * inherited from the base class.
 */
package tanks.client.html5.lobby.models.entrance

import projects.tanks.multiplatform.entrance.model.entrance.clienthalt.IServerHaltEntranceModelBase
import projects.tanks.multiplatform.entrance.model.entrance.clienthalt.ServerHaltEntranceModelBase

class ServerHaltEntranceModel : ServerHaltEntranceModelBase(), IServerHaltEntranceModelBase {
    override fun serverHalt() {}
}
