/*
 * Plain data holder for a group number and a grouped flag, read through the constructor codec that
 * GroupedItemModelBase registers.
 */
package projects.tanks.multiplatform.garage.models.item.grouped

open class GroupedCC {

	var group = 0
	var grouped = false

	constructor() {
	}

	constructor(group: Int, grouped: Boolean) {
		this.group = group
		this.grouped = grouped
	}

	override fun toString(): String {
		var str = "GroupedCC [group = " + this.group + " "
		str = str + "grouped = " + this.grouped + " "
		return "$str]"
	}

}
