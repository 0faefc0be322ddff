/*
 * Carries the image resource for a present item, decoded by the codec PresentItemModelBase
 * registers.
 */
package projects.tanks.multiplatform.garage.models.item.present

import alternativa.resources.types.ImageResource

open class PresentItemCC {
	/**
	 * Reading image, or calling toString, before it is assigned throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var image: ImageResource
	
	constructor()
	
	constructor(image: ImageResource) {
		this.image = image
	}
	
	override fun toString(): String {
		val sb = StringBuilder()
		sb.append("PresentItemCC [")
		sb.append("image = ")
		sb.append(this.image)
		sb.append(" ")
		sb.append("]")
		return sb.toString()
	}
}
