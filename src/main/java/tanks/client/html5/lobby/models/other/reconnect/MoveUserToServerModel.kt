/*
 * Turns a server request to move the user into a reconnect: move passes the server number
 * unchanged to the IReconnectModel that the current object adapts to.
 */
package tanks.client.html5.lobby.models.other.reconnect

import projects.tanks.multiplatform.commons.models.moveusertoclient.IMoveUserToServerModelBase
import projects.tanks.multiplatform.commons.models.moveusertoclient.MoveUserToServerModelBase

class MoveUserToServerModel : MoveUserToServerModelBase(), IMoveUserToServerModelBase {


    override fun move(serverNumber: Int) {
        currentObject.adapt(IReconnectModel::class).connect(serverNumber)
    }
}
