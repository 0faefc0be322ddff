/*
 * Receives billing outcomes: updated purchases, consumption of a token finishing with an Int
 * result, and one callback per failure kind.
 */
package tanks.client.html5.lobby.redux.shop.billing

import com.android.billingclient.api.Purchase

interface BillingUpdatesListener {
    fun onPurchasesUpdated(purchases: List<Purchase>)
    fun onConsumeFinished(token: String, result: Int)
    fun onPurchasesItemAlreadyOwned()
    fun onPurchasesUserCanceled()
    fun onUnsuccessfulPurchase()
    fun billingUnavailable()
}
