/*
 * Carries a list of integer keys and prints it in a readable form.
 */
package projects.tanks.multiplatform.panel.model.keys

class KeysInfoCC {

    /**
     * Left unset by the no-argument constructor, so reading it before assignment throws.
     */
    lateinit var keys: List<Int>

    constructor()

    constructor(
        keys: List<Int>
    ) {
        this.keys = keys
    }

    override fun toString(): String {
        var __res__ = "KeysInfoCC ["
        __res__ += "keys = " + keys + " "
        return __res__ + "]"
    }
}
