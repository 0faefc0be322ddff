/*
 * One entry of RelativePropertiesCC, pairing a RelativeProperties key with an integer value.
 */
package projects.tanks.multiplatform.garage.models.item.relativeproperties

open class RelativeProperty() {
    /**
     * Unset after the no-argument constructor; toString throws until it is assigned.
     */
    lateinit var property:RelativeProperties
    var value:Int = 0

    constructor(property:RelativeProperties, value:Int):this() {
        this.property = property
        this.value = value
    }

    override fun toString(): String {
        var result = "RelativeProperty [";
        result += "property = ${property} ";
        result += "value = ${value} ";
        return result + "]";
    }


}
