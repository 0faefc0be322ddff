/*
 * Constructor data for the loot box package model: a count and a name.
 */
package projects.tanks.multiplatform.panel.model.shop.lootbox

open class LootBoxPackageCC {
	var count: Int = 0

	/**
	 * Unset after the no-arg constructor; toString throws until it is assigned.
	 */
	lateinit var name: String

	constructor() {
	}

	constructor(count: Int, name: String) {
		this.count = count
		this.name = name
	}

	override fun toString(): String {
		val res: String = ("LootBoxPackageCC [" + "count = " + count + " " + "name = " + name + " " + "]")
		return res
	}

}
