/*
 * Shop action with no fields; handlers can match only its type.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.shop.redux.ShopAction

class StartPaymentProcessing : ShopAction
