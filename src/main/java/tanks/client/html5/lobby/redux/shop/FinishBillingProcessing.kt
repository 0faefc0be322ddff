/*
 * Payload-free shop action dispatched by the purchase callbacks in CreateBillingManager.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.shop.redux.ShopAction

class FinishBillingProcessing : ShopAction
