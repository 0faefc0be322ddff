/*
 * Carries a 3D item's mounted flag, false by default, and prints it in toString.
 */
package projects.tanks.multiplatform.garage.models.item.item3d

class Item3DCC(var mounted: Boolean = false) {

    override fun toString(): String {
        var result = "Item3DCC ["
        result += "mounted = $mounted "
        result += "]"
        return result
    }
}
