/*
 * Payload-free shop action that FinishPaymentProcessing dispatches before its shop-unload check.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.shop.redux.ShopAction

class ApplyFinishPaymentProcessing : ShopAction
