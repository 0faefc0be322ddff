/*
 * Callbacks that ShopPromoCodeModelBase dispatches incoming promo code results to, one for each
 * server method.
 */
package projects.tanks.multiplatform.panel.model.shop.promo

import projects.tanks.multiplatform.panel.model.donationalert.types.GoodInfoData

interface IShopPromoCodeModelBase {
	fun codeActivated(reward:List<GoodInfoData>)
	fun codeActivationBlocked()
	fun codeIsInvalid()
}
