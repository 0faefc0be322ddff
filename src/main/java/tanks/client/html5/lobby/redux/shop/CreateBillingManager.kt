/*
 * Builds the shop's billing manager and wires each listener callback to store dispatches. The
 * thunk does nothing once a manager is stored, and CreatedBillingManager hands the new manager to
 * the store. The callbacks drive two flags. Billing processing is finished by the purchase and
 * availability callbacks. Payment processing starts when a purchase arrives or is already owned,
 * and it finishes after a successful consume or when billing is unavailable.
 */
package tanks.client.html5.lobby.redux.shop

import android.app.Activity
import com.minofen.redux.Store
import com.android.billingclient.api.Purchase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk
import tanks.client.html5.lobby.redux.shop.billing.BillingManager
import tanks.client.html5.lobby.redux.shop.billing.BillingUpdatesListener
import tanks.client.html5.shop.redux.DeleteOneTimePurchaseItem

class CreateBillingManager(
    context: Activity
) : Thunk<Unit>(
    { store: Store<TOState> ->
        if (store.state.shop.billingManager == null) {
            val billingManager = BillingManager(
                context,
                object : BillingUpdatesListener {
                    override fun onConsumeFinished(token: String, result: Int) {
                        // 0 is the billing library's OK response
                        if (result == 0) {
                            store.dispatch(ConsumeSuccess(token))
                            store.dispatch(FinishPaymentProcessing())
                            // The shop is reloaded only if it is already loaded; otherwise
                            // FinishPaymentProcessing unloads it.
                            if (store.state.shop.isLoaded) store.dispatch(ReloadShop())
                        }
                    }

                    override fun onPurchasesUpdated(purchases: List<Purchase>) {
                        for (purchase in purchases) {
                            // The SKU must parse as a Long item id; a non-numeric SKU throws
                            // NumberFormatException here.
                            val item = purchase.sku.toLong()
                            // The price lookup is async, so MakePayment and the one-time item
                            // deletion run later, after the processing flags below have already
                            // been dispatched.
                            store.state.shop.billingManager?.getInApProductInfo(listOf(purchase.sku)) {
                                val token = purchase.purchaseToken
                                val currency = it.first().priceCurrencyCode
                                store.dispatch(MakePayment(token, item, currency))
                                if (store.state.shop.shopItems.oneTimePurchaseItems.containsKey(item)) store.dispatch(DeleteOneTimePurchaseItem(item))
                            }
                            store.dispatch(FinishBillingProcessing())
                            store.dispatch(StartPaymentProcessing())
                        }
                    }

                    override fun onPurchasesUserCanceled() {
                        store.dispatch(FinishBillingProcessing())
                    }

                    // An owned item is treated as a pending payment: CheckPayment re-queries the
                    // purchase and dispatches CheckForConsumeTokens.
                    override fun onPurchasesItemAlreadyOwned() {
                        store.dispatch(FinishBillingProcessing())
                        store.dispatch(StartPaymentProcessing())
                        store.dispatch(CheckPayment())
                    }

                    override fun onUnsuccessfulPurchase() {
                        store.dispatch(FinishBillingProcessing())
                    }

                    override fun billingUnavailable() {
                        store.dispatch(ApplyInitShop())
                        store.dispatch(FinishPaymentProcessing())
                        store.dispatch(FinishBillingProcessing())
                        store.dispatch(BillingUnavailable)
                    }
                }
            )
            store.dispatch(CreatedBillingManager(billingManager))
        }
    }
)
