/*
 * Client callback through which a server-pushed item count arrives.
 */
package projects.tanks.multiplatform.battlefield.models.inventory.item

interface IInventoryItemModelBase {

    fun updateCount(count: Int)
}
