/*
 * Constructor data of a paint package: an optional description and a required name.
 */
package projects.tanks.multiplatform.panel.model.shop.paintpackage

class PaintPackageCC {

    /* Описание пакета. */

    var description: String? = null

    /* Название пакета. */

    lateinit var name: String

    /**
     * Leaves name unset, so reading it, including through toString, throws until it is assigned.
     */
    constructor()

    constructor(description: String?, name: String) {
        this.description = description
        this.name = name
    }

    override fun toString(): String {
        return "PaintPackageCC [" +
            "description = " + description + " " +
            "name = " + name + " " +
            "]"
    }
}
