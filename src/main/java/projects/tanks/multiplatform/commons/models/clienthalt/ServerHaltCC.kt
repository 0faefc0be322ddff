/*
 * Carries a single server halt timestamp, zero by default, printed as a bracketed name-value line.
 */
package projects.tanks.multiplatform.commons.models.clienthalt

class ServerHaltCC(
    var serverHaltTS: Long = 0
) {
    override fun toString(): String {
        var result = "ServerHaltCC ["
        result += "serverHaltTS = " + serverHaltTS + " "
        result += "]"

        return result
    }
}
