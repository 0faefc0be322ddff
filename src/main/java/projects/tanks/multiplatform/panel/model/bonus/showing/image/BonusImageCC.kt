/*
 * Constructor data carrying one bonus image resource, built either empty to be filled later or
 * with the image given.
 */
package projects.tanks.multiplatform.panel.model.bonus.showing.image

import alternativa.resources.types.ImageResource

open class BonusImageCC constructor() {
    constructor(image: ImageResource) : this() {
        this.image       = image
    }

    /**
     * When the no-argument constructor was used, reading this before assignment throws, and that
     * includes toString.
     */
    lateinit var image: ImageResource

    override fun toString(): String {
		var res = "BonusImageCC ["
		res += "image = $image "
		res += "]"
		
		return res
	}
}
