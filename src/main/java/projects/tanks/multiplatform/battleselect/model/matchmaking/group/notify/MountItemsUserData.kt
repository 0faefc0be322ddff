/*
 * Describes one item a user has just mounted, by category, name, modification and upgrade level;
 * userMountedItem delivers it.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify

import alternativa.types.zeroInt64
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum

class MountItemsUserData() {
	var id: Long = zeroInt64
	/**
	 * itemCategory and name must be set before use or toString throws.
	 */
	lateinit var itemCategory: ItemCategoryEnum
	var modification: Int = 0
	lateinit var name: String
	var upgradeLevel: Int = 0


	constructor(id: Long, itemCategory: ItemCategoryEnum, modification: Int, name: String, upgradeLevel: Int) : this() {
		this.id = id
		this.itemCategory = itemCategory
		this.modification = modification
		this.name = name
		this.upgradeLevel = upgradeLevel
	}

	override fun toString(): String {
		var res = "MountItemsUserData ["

		res += "id = "
		res += id
		res += " "

		res += "itemCategory = "
		res += itemCategory
		res += " "

		res += "modification = "
		res += modification
		res += " "

		res += "name = "
		res += name
		res += " "

		res += "upgradeLevel = "
		res += upgradeLevel
		res += " "

		res += "]"

		return res
	}

}
