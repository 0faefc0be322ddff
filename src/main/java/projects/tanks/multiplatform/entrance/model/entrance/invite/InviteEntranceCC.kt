/*
 * Holds the invite entrance setting, a single enabled flag, and prints it for debugging.
 */
package projects.tanks.multiplatform.entrance.model.entrance.invite

class InviteEntranceCC(

    var enabled: Boolean = false

    ) {

    override fun toString(): String {
        var result = "InviteEntranceCC ["
        result += "enabled = $enabled "
        result += "]"
        return result
    }

}
