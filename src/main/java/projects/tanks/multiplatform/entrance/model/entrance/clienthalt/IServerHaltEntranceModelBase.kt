/*
 * Callback that ServerHaltEntranceModelBase calls when a server-halt method id arrives.
 */
package projects.tanks.multiplatform.entrance.model.entrance.clienthalt

interface IServerHaltEntranceModelBase {

    fun serverHalt()
}
