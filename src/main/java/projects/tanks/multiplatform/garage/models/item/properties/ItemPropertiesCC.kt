/*
 * Holds the list of property-value entries whose codec ItemPropertiesModelBase registers.
 */
package projects.tanks.multiplatform.garage.models.item.properties

open class ItemPropertiesCC {
    lateinit var properties: List<ItemGaragePropertyData>

    /**
     * Leaves properties unset; it must be assigned before it is read.
     */
    constructor() {}

    constructor(properties: List<ItemGaragePropertyData>) {
        this.properties = properties
    }

    override fun toString(): String {
        return "ItemPropertiesCC [" +
                "properties = " + properties + " " +
                "]"
    }
}
