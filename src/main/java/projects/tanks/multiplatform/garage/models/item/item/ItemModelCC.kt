/*
 * Holds an item's rank bounds, position and preview image, read through the codec that
 * ItemModelBase registers.
 */
package projects.tanks.multiplatform.garage.models.item.item

import alternativa.resources.types.ImageResource

open class ItemModelCC {

	var maxRank = 0
	var minRank = 0
	var position = 0
	/**
	 * After the no-argument constructor this stays unset, so reading it, including through
	 * toString, throws until it is assigned.
	 */
	lateinit var preview: ImageResource

	constructor() {
	}

	constructor(maxRank: Int, minRank: Int, position: Int, preview: ImageResource) {
		this.maxRank = maxRank
		this.minRank = minRank
		this.position = position
		this.preview = preview
	}

	override fun toString(): String {
		var str = "ItemModelCC [maxRank = " + this.maxRank + " "
		str = str + "minRank = " + this.minRank + " "
		str = str + "position = " + this.position + " "
		str = str + "preview = " + this.preview + " "
		return "$str]"
	}

}
