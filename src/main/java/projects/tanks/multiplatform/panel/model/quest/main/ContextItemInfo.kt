/*
 * Pairs an item id with an optional name, which default to 0 and null.
 */
package projects.tanks.multiplatform.panel.model.quest.main

class ContextItemInfo (
    var id: Long = 0,
    var name: String? = null
) {
    /**
     * A null name is printed as "null".
     */
    override fun toString(): String {
        var __res__ = "ContextItemInfo ["
        __res__ += "id = " + id + " "
        __res__ += "name = " + name + " "
        return __res__ + "]"
    }
}
