/*
 * Client callback that MoveUserToServerModelBase calls with the int read from an incoming move
 * call.
 */
package projects.tanks.multiplatform.commons.models.moveusertoclient

interface IMoveUserToServerModelBase {
    fun move(serverNumber: Int)
}
