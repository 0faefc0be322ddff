/*
 * Carries the one pay-mode game object decoded for the model's constructor; the secondary
 * constructor fills it in one step.
 */
package projects.tanks.multiplatform.panel.model.shop.enable.paymode

import alternativa.client.type.IGameObject

class RestrictionByPayModeCC() {
	/**
	 * Reading this before it is assigned throws UninitializedPropertyAccessException.
	 */
	lateinit var payMode: IGameObject

	constructor(payMode: IGameObject): this() {
		this.payMode = payMode
	}

	override fun toString(): String {
		return "RestrictionByPayModeCC [payMode = $payMode ]"
	}
}
