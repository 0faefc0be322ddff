/*
 * Carries the one event-pass shop game object decoded for the model's constructor; the secondary
 * constructor fills it in one step.
 */
package projects.tanks.multiplatform.panel.model.shop.eventpass.toclient

import alternativa.client.type.IGameObject

class EventPassToClientCC() {
	/**
	 * Reading this before it is assigned throws UninitializedPropertyAccessException.
	 */
	lateinit var shopEventPass: IGameObject

	constructor(shopEventPass: IGameObject): this() {
		this.shopEventPass = shopEventPass
	}

	override fun toString(): String {
		return "EventPassToClientCC [shopEventPass = $shopEventPass ]"
	}
}
