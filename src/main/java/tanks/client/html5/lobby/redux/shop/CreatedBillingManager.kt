/*
 * Internal shop action carrying the newly built BillingManager for the store.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.lobby.redux.shop.billing.BillingManager
import tanks.client.html5.shop.redux.ShopAction

internal class CreatedBillingManager(
    val billingManager: BillingManager
) : ShopAction
