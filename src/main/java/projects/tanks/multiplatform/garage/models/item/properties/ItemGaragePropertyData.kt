/*
 * Pairs one garage property with its string value, set either through the two-argument constructor
 * or assigned after the empty one.
 */
package projects.tanks.multiplatform.garage.models.item.properties

import projects.tanks.multiplatform.commons.types.ItemGarageProperty

open class ItemGaragePropertyData {
    lateinit var property: ItemGarageProperty
    lateinit var value: String

    /**
     * Leaves both fields unset, so reading either one, including through toString, throws until
     * both are assigned.
     */
    constructor() {}

    constructor(
        property: ItemGarageProperty,
        value: String
    ) {
        this.property = property
        this.value = value
    }

    override fun toString(): String {
        return "ItemGaragePropertyData [" +
                "property = " + property + " " +
                "value = " + value + " " +
                "]"
    }
}
