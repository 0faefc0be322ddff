/*
 * Constructor data for the modification model: a base item id and a byte index, both zero by
 * default, with a toString that lists both fields.
 */
package projects.tanks.multiplatform.garage.models.item.modification

import alternativa.types.zeroInt64

open class ModificationCC(
    var baseItemId: Long = zeroInt64,
    var modificationIndex: Byte = 0
) {
    override fun toString(): String {
        var result = "ModificationCC ["
        result += "baseItemId = ${baseItemId} "
        result += "modificationIndex = ${modificationIndex.toInt()} "
        result += "]"
        return result
    }
}
