/*
 * Constructor data holding one flag, which is false unless set.
 */
package projects.tanks.multiplatform.battlefield.models.effects.activeafterdeath

class ActiveAfterDeathCC {

    var enabled: Boolean = false

    constructor()

    constructor(
        enabled: Boolean
    ) {
        this.enabled = enabled
    }


    /**
     * For enabled = true this yields "ActiveAfterDeathCC [enabled = true ]".
     */
    override fun toString(): String {
        var res = "ActiveAfterDeathCC ["
        res += "enabled = " 
        res += enabled 
        res += " "
        return res + "]"
    }


}
