/*
 * Holds the halt model's constructor data, a single flag, decoded by the codec that
 * ServerHaltEntranceModelBase registers.
 */
package projects.tanks.multiplatform.entrance.model.entrance.clienthalt

open class ServerHaltEntranceCC(
    var serverHalt: Boolean = false
) {
    override fun toString(): String {
        var res = "ServerHaltEntranceCC ["
        res += "serverHalt = ${serverHalt} "
        return res + "]"
    }
}
