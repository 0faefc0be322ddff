/*
 * Pairs one ItemProperty with its initialValue and finalValue; GaragePropertyParams holds a list
 * of these.
 */
package projects.tanks.multiplatform.garage.models.item.upgradeable.types

import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

open class PropertyData() {

    var finalValue: Float = 0f

    var initialValue: Float = 0f

    /**
     * Unset after the empty constructor, and reading it, toString included, throws until it is
     * assigned.
     */
    lateinit var property: ItemProperty

    constructor(
        finalValue: Float,
        initialValue: Float,
        property: ItemProperty
    ) : this() {
        this.finalValue = finalValue
        this.initialValue = initialValue
        this.property = property

    }

    /**
     * Floats print in Kotlin form, e.g. "PropertyData [finalValue = 2.5 initialValue = 1.0
     * property = ... ]".
     */
    override fun toString(): String {
        var result = "PropertyData ["
        result += "finalValue = " + finalValue + " "
        result += "initialValue = " + initialValue + " "
        result += "property = " + property + " "

        return "$result]"
    }

}
