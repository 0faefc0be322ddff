/*
 * Describes one garage property of an upgradeable item: its precision, whether it is visible in
 * info, and the list of PropertyData values behind it.
 */
package projects.tanks.multiplatform.garage.models.item.upgradeable.types

import projects.tanks.multiplatform.commons.types.ItemGarageProperty

open class GaragePropertyParams() {

    var precision: Int = 0

    lateinit var properties: List<PropertyData>

    lateinit var property: ItemGarageProperty

    var visibleInInfo: Boolean = false

    constructor(
        precision: Int,
        properties: List<PropertyData>,
        property: ItemGarageProperty,
        visibleInInfo: Boolean
    ) : this() {
        this.precision = precision
        this.properties = properties
        this.property = property
        this.visibleInInfo = visibleInInfo

    }

    /**
     * Reads both lateinit fields, so an instance made with the empty constructor and not filled in
     * throws UninitializedPropertyAccessException here.
     */
    override fun toString(): String {
        var result = "GaragePropertyParams ["
        result += "precision = " + precision + " "
        result += "properties = " + properties + " "
        result += "property = " + property + " "
        result += "visibleInInfo = " + visibleInInfo + " "

        return "$result]"
    }

}
