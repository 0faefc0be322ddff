/*
 * Holds an inventory item's constructor state (alternative-slot flag, count and index) and prints
 * it as a bracketed list of name = value pairs.
 */
package projects.tanks.multiplatform.battlefield.models.inventory.item

class InventoryItemCC(

	var alternativeSlotItem: Boolean = false,

	var count: Int = 0,

	var itemIndex: Int = 0) {

	override fun toString(): String {
		var res: String = "InventoryItemCC ["
		res += "alternativeSlotItem = $alternativeSlotItem "
		res += "count = $count "
		res += "itemIndex = $itemIndex "
		res += "]"
		return res
	}
}
