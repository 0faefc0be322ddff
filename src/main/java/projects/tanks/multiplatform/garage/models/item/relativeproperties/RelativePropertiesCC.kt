/*
 * Holds the constructor data of the relative-properties model, a list of RelativeProperty entries.
 */
package projects.tanks.multiplatform.garage.models.item.relativeproperties

open class RelativePropertiesCC() {
    /**
     * Left unset by the no-argument constructor, so reading it, including through toString, throws
     * until it is assigned.
     */
    lateinit var properties:List<RelativeProperty>

    constructor(properties:List<RelativeProperty>):this() {
        this.properties = properties
    }

    override fun toString(): String {
        var result = "RelativePropertiesCC [";
        result += "properties = ${properties} ";
        return result + "]";
    }


}
