/*
 * Constructor data for a tip item: its localized preview image.
 */
package projects.tanks.multiplatform.commons.models.tips.item

import alternativa.resources.types.LocalizedImageResource

class TipItemCC {

    lateinit var preview: LocalizedImageResource

	/**
	 * Leaves preview unset, so toString throws until it is assigned.
	 */
	constructor()

	constructor(preview: LocalizedImageResource) {
        this.preview = preview
    }

	override fun toString(): String {
		var str = "TipItemCC ["
		str += "preview = " + preview + " "
		return str + "]"
	}		
}
