/*
 * Shop action carrying the PurchaseData returned by CheckPayment's async purchase query.
 */
package tanks.client.html5.lobby.redux.shop

import projects.tanks.multiplatform.panel.model.payment.modes.android.PurchaseData
import tanks.client.html5.shop.redux.ShopAction

class CheckForConsumeTokens(val purchaseData: PurchaseData) : ShopAction
