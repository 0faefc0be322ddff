/*
 * Connects to the Play billing client and passes purchase, consume and query results to a
 * BillingUpdatesListener. Every public request goes through executeServiceRequest. It connects on
 * demand, re-checks every 300 ms while a connection attempt is under way, and drops requests once
 * billing is reported unavailable. Two fields hold the connection state: a ConnectedStatus and an
 * in-progress flag, both set by the setup listener. Purchase results arrive later in
 * onPurchasesUpdated, because this object is registered as the client's listener.
 */
package tanks.client.html5.lobby.redux.shop.billing

import alternativa.AlternativaLogger
import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask
import android.annotation.SuppressLint
import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import platform.client.android.handler.PlatformHandler
import projects.tanks.multiplatform.panel.model.payment.modes.android.PurchaseData

/**
 * Wraps business logic to handle Billing configuration and setup.
 */
class BillingManager constructor(private val activity: Activity, val mBillingUpdatesListener: BillingUpdatesListener) : PurchasesUpdatedListener {

    /**
     * Used only to re-post requests that are deferred while a connection attempt runs.
     */
    private val handler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")
    /**
     * Built with this instance as the purchase listener, so launched flows report back through
     * onPurchasesUpdated.
     */
    internal var mBillingClient: BillingClient = BillingClient.newBuilder(activity).setListener(this).build()


    /**
     * Starts as NOT_CONNECTED, so the first request starts a connection; UNAVAILABLE makes later
     * requests drop silently until a disconnect resets it.
     */
    private var mIsServiceConnected: ConnectedStatus = ConnectedStatus.NOT_CONNECTED
    /**
     * Set when startConnection is called and cleared on OK, on BILLING_UNAVAILABLE or on
     * disconnect; while it is set, requests are deferred.
     */
    private var mIsServiceConnectionProcess: Boolean = false

    /**
     * Exceptions thrown by the listener callbacks are caught and logged here, so they do not reach
     * the billing client.
     */
    override fun onPurchasesUpdated(resultCode: Int, purchases: List<Purchase>?) {
        try {
            when (resultCode) {
                // An OK result with a null list reports nothing.
                BillingClient.BillingResponse.OK -> if (purchases != null) mBillingUpdatesListener.onPurchasesUpdated(purchases)
                BillingClient.BillingResponse.USER_CANCELED -> mBillingUpdatesListener.onPurchasesUserCanceled()
                BillingClient.BillingResponse.ITEM_ALREADY_OWNED -> mBillingUpdatesListener.onPurchasesItemAlreadyOwned()
                else -> {
                    // Any other code is treated as a failed purchase, and the raw code is logged.
                    mBillingUpdatesListener.onUnsuccessfulPurchase()
                    AlternativaLogger.warn(this, "Response from the server: $resultCode")
                }
            }
        }catch (th: Throwable) {
            AlternativaLogger.error(this, th)
        }
    }

    /**
     * The flow launches only once a connection is ready; uid is passed as the account id.
     */
    fun initiatePurchaseFlow(skuId: String, billingType: String,  uid: String) {
        executeServiceRequest {
            // use accountId for tracking user account identifier
            val flowParams = BillingFlowParams.newBuilder()
                .setAccountId(uid)
                .setSku(skuId)
                .setType(billingType)
                .build()

            // Only the immediate launch result is handled here, and the purchase outcome arrives
            // later through onPurchasesUpdated.
            when (val responseCode = mBillingClient.launchBillingFlow(activity, flowParams)) {
                BillingClient.BillingResponse.OK -> {
                    //all fine
                }
                BillingClient.BillingResponse.ITEM_ALREADY_OWNED -> {
                    mBillingUpdatesListener.onPurchasesItemAlreadyOwned()
                }
                else ->{
                    AlternativaLogger.warn(this, "Launch billing Response from the server: $responseCode")
                }
            }
        }
    }

    /**
     * Ends the connection only when the client reports that it is ready.
     */
    fun destroy() {
        if (mBillingClient.isReady) {
            mBillingClient.endConnection()
        }
    }

    fun consumeAsync(purchaseToken: String) {
        // The listener receives the token and response code from the client's callback once the
        // consume finishes.
        executeServiceRequest {
            mBillingClient.consumeAsync(purchaseToken) { responseCode, token ->
                mBillingUpdatesListener.onConsumeFinished(token, responseCode)
            }
        }
    }

    /**
     * Runs the request at once if connected, connects first and runs it on OK if not connected, or
     * drops it if billing is unavailable.
     */
    private fun executeServiceRequest(request: () -> Unit) {
        if(mIsServiceConnectionProcess) {
            // Deferred requests wait as pending handler tasks instead of opening a second
            // connection, and they run through the CONNECTED branch once setup succeeds.
            handler.postDelayed(HandlerTask({ executeServiceRequest(request) }),300)
            return
        }
        when(mIsServiceConnected){
            ConnectedStatus.NOT_CONNECTED -> startServiceConnection(request)
            ConnectedStatus.CONNECTED -> request()
            ConnectedStatus.UNAVAILABLE -> {
                // billing is not available on this device, the request is dropped
            }
        }
    }

    /**
     * Only the request passed in runs on success; requests deferred meanwhile run on their own
     * next retry.
     */
    private fun startServiceConnection(executeOnSuccess: () -> Unit) {
        mIsServiceConnectionProcess = true
        mBillingClient.startConnection(object : BillingClientStateListener {
            @SuppressLint("SwitchIntDef")
            override fun onBillingSetupFinished(billingResponseCode: Int) {
                when (billingResponseCode) {
                    BillingClient.BillingResponse.OK -> {
                        mIsServiceConnected = ConnectedStatus.CONNECTED
                        mIsServiceConnectionProcess = false
                        executeOnSuccess()
                    }
                    BillingClient.BillingResponse.BILLING_UNAVAILABLE -> {
                        mIsServiceConnected = ConnectedStatus.UNAVAILABLE
                        mIsServiceConnectionProcess = false
                        // The status is set before the listener is notified, so later requests are
                        // dropped without reconnecting.
                        mBillingUpdatesListener.billingUnavailable()
                    }
                    else -> {
                        AlternativaLogger.warn(this, "Error connecting to billing $billingResponseCode")
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                // Resetting the status makes the next request reconnect from scratch.
                mIsServiceConnected = ConnectedStatus.NOT_CONNECTED
                mIsServiceConnectionProcess = false
            }
        })
    }


    /**
     * Queries in-app purchase history, fetches details for those SKUs, and calls callback once for
     * each returned detail along with the matching purchase's token; on a non-OK code it only
     * logs.
     */
    fun getPurchaseAsync(callback: (PurchaseData) -> Unit) {
        executeServiceRequest {
            mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP) { responseCode, purchases ->
                if (responseCode != BillingClient.BillingResponse.OK) {
                   AlternativaLogger.warn(this, "Error get purchase code: $responseCode")
                } else {
                    try {
                        // For example, a history holding SKUs a and b leads to a details query for
                        // [a, b].
                        val skuList = purchases.map{ it.sku }.toList()
                        getInApProductInfo(skuList) { skuDetailList ->
                            skuDetailList.forEach { detail ->
                                val purchase = purchases.first { it.sku == detail.sku }
                                // first throws if no purchase has that SKU; because this runs
                                // asynchronously, such an exception is caught by
                                // getInApProductInfo's try, not the one around it.
                                callback(PurchaseData(detail.priceCurrencyCode, detail.sku, purchase.purchaseToken))
                            }
                        }
                    }catch(th: Throwable) { AlternativaLogger.error(this, th) }
                }
            }
        }
    }

    /**
     * On a non-OK response it only logs, and callback is never invoked.
     */
    fun getInApProductInfo(itemId: List<String>, callback: (List<SkuDetails>) -> Unit) {
        executeServiceRequest {
            val skuDetailsParams = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP).setSkusList(itemId).build()
            mBillingClient.querySkuDetailsAsync(skuDetailsParams) { responseCode, skuDetailList ->
                if (responseCode != BillingClient.BillingResponse.OK) {
                    AlternativaLogger.warn(this, "Error get product info code: $responseCode")
                } else {
                    try {
                        callback(skuDetailList)
                    }catch(th: Throwable) {
                        AlternativaLogger.error(this, th)
                    }
                }
            }
        }
    }

}
