/*
 * Holds the buttonKit and buttonKitOver localized image resources, the constructor data whose
 * codec KitViewResourceLocalizedModelBase registers.
 */
package projects.tanks.multiplatform.panel.model.shop.kitview.localized

import alternativa.resources.types.LocalizedImageResource

open class KitViewResourceLocalizedCC {
	lateinit var buttonKit: LocalizedImageResource

	lateinit var buttonKitOver: LocalizedImageResource

	/**
	 * Leaves both lateinit fields unset, so reading either, as toString does, throws until both
	 * are assigned.
	 */
	constructor() {
	}

	constructor(buttonKit: LocalizedImageResource, buttonKitOver: LocalizedImageResource) {
		this.buttonKit = buttonKit
		this.buttonKitOver = buttonKitOver
	}

	override fun toString(): String {
		val res: String = ("KitViewResourceLocalizedCC [" + "buttonKit = " + buttonKit.toString() + " " + "buttonKitOver = " + buttonKitOver.toString() + " " + "]")
		return res
	}

}
