/*
 * Constructor data for the 3D object model: a single resource id, zero by default, with a toString
 * that lists it.
 */
package projects.tanks.multiplatform.garage.models.item.object3ds

import alternativa.types.zeroInt64

open class Object3DSCC(
    var resourceId: Long = zeroInt64
) {
    override fun toString(): String {
        var result = "Object3DSCC ["
        result += "resourceId = ${resourceId} "
        result += "]"
        return result
    }
}
