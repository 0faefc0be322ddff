/*
 * Exposes the base item id and the modification index, both read from the init parameters.
 */
package tanks.client.html5.lobby.models.garage.modification

import projects.tanks.multiplatform.garage.models.item.modification.IModificationModelBase
import projects.tanks.multiplatform.garage.models.item.modification.ModificationModelBase

open class ModificationModel : ModificationModelBase(), IModificationModelBase, IModification {
    override fun getBaseItemId(): Long = initParam.baseItemId

    /**
     * The stored index is converted with toInt, so callers always receive an Int.
     */
    override fun getModificationIndex(): Int = initParam.modificationIndex.toInt()
}
