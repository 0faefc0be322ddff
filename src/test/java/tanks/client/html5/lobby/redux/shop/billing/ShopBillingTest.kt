/*
 * Tests the shop's purchase path on the Robolectric main looper: each test builds the lobby store
 * with LobbyReduxActivator and gives it a billing manager bound to a set-up activity. It then
 * swaps that manager's billing client for a scripted OwningStore and dispatches
 * InitiatePurchaseFlow. The shop flags are asserted straight after the dispatch, without idling
 * the looper, because OwningStore calls each listener directly inside the call it receives. One
 * client fails setup with BILLING_UNAVAILABLE; the other reports the item as already owned and
 * records which purchase-history type the manager then queries.
 */
package tanks.client.html5.lobby.redux.shop.billing

import alternativa.osgi.OSGi
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.minofen.redux.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import platform.client.android.handler.PlatformHandler
import tanks.client.html5.lobby.redux.LobbyReduxActivator
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.shop.CreateBillingManager
import tanks.client.html5.lobby.redux.shop.InitiatePurchaseFlow

/** The shop's buy path through the billing manager, on the store LobbyReduxActivator builds. */
@RunWith(RobolectricTestRunner::class)
class ShopBillingTest {

    private lateinit var store: Store<TOState>

    @Before
    fun startStore() {
        val osgi = OSGi.getInstance()
        // The store runs on the "ui" loop; the billing manager posts its retries there too.
        osgi.registerService(PlatformHandler::class, PlatformHandler(Handler(Looper.getMainLooper())), "ui")
        // Both names get a handler on the same main looper, so work posted under either runs on
        // the one thread Robolectric drives.
        osgi.registerService(PlatformHandler::class, PlatformHandler(Handler(Looper.getMainLooper())), "spaces")
        LobbyReduxActivator().start(osgi)
        @Suppress("UNCHECKED_CAST")
        store = osgi.getService(Store::class) as Store<TOState>
        // The tests replace the client of the manager this action creates, so it must run before
        // any test body.
        store.dispatch(CreateBillingManager(Robolectric.buildActivity(Activity::class.java).setup().get()))
    }

    @Test
    fun buyingWithoutAStoreEndsWithBillingUnavailable() {
        // Billing is reported available before the purchase, so a false afterwards can only come
        // from this purchase attempt.
        assertTrue(store.state.shop.isBillingAvailable)
        // The client stays ready (isReady is true), but every connection attempt answers setup
        // with BILLING_UNAVAILABLE.
        store.state.shop.billingManager!!.mBillingClient = OwningStore(BillingClient.BillingResponse.BILLING_UNAVAILABLE)
        store.dispatch(InitiatePurchaseFlow(42L))
        val shop = store.state.shop
        // The failed setup must leave billing unavailable and clear both processing flags, so the
        // shop is not left waiting.
        assertFalse(shop.isBillingAvailable)
        assertFalse(shop.isBillingProcessing)
        assertFalse(shop.isPaymentProcessing)
    }

    @Test
    fun buyingAnItemAlreadyOwnedLooksThePurchaseUpInstead() {
        val owningStore = OwningStore()
        store.state.shop.billingManager!!.mBillingClient = owningStore
        store.dispatch(InitiatePurchaseFlow(42L))
        val shop = store.state.shop
        // The history query below answers BILLING_UNAVAILABLE, yet billing stays available and
        // payment processing stays on.
        assertTrue(shop.isBillingAvailable)
        assertFalse(shop.isBillingProcessing)
        assertTrue(shop.isPaymentProcessing)
        // Exactly one history query is expected, and it must be for in-app items.
        assertEquals(listOf(BillingClient.SkuType.INAPP), owningStore.historyAsked)
    }

    /** A store that connects (or answers setup), says the item is owned already, and fails to read the purchase history. */
    private class OwningStore(val setup: Int = BillingClient.BillingResponse.OK) : BillingClient() {
        /**
         * Holds each SKU type passed to queryPurchaseHistoryAsync, in call order.
         */
        val historyAsked = mutableListOf<String>()

        override fun isReady() = true
        override fun startConnection(listener: BillingClientStateListener) =
                listener.onBillingSetupFinished(setup)
        override fun endConnection() {}
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams) =
                BillingClient.BillingResponse.ITEM_ALREADY_OWNED
        override fun consumeAsync(purchaseToken: String, listener: ConsumeResponseListener) {}
        override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) {
            historyAsked += skuType
            // The history lookup always fails, with an empty purchase list.
            listener.onPurchaseHistoryResponse(BillingClient.BillingResponse.BILLING_UNAVAILABLE, emptyList())
        }
        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {}
    }
}
