// Stand-in for Google Play Billing Library 1.x (not served in a version with this API): only the members
// the shop calls. No store is reachable here, so every client answers as on a device without billing:
// the connection reports BILLING_UNAVAILABLE, nothing can be bought and no purchase is ever reported.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

public abstract class BillingClient {

    /** Response codes, as the listeners receive them. */
    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponse() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Every client built here is one of a device without a store; the listener is never told of a purchase. */
    public static final class Builder {
        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new UnavailableBillingClient();
        }
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract int launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void consumeAsync(String purchaseToken, ConsumeResponseListener listener);

    public abstract void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    /** The client of a device without a store: it never connects and never sells. */
    private static final class UnavailableBillingClient extends BillingClient {
        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            listener.onBillingSetupFinished(BillingResponse.BILLING_UNAVAILABLE);
        }

        @Override
        public void endConnection() {
        }

        @Override
        public int launchBillingFlow(Activity activity, BillingFlowParams params) {
            return BillingResponse.BILLING_UNAVAILABLE;
        }

        @Override
        public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
            listener.onConsumeResponse(BillingResponse.BILLING_UNAVAILABLE, purchaseToken);
        }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
            listener.onPurchaseHistoryResponse(BillingResponse.BILLING_UNAVAILABLE, Collections.<Purchase>emptyList());
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            listener.onSkuDetailsResponse(BillingResponse.BILLING_UNAVAILABLE, Collections.<SkuDetails>emptyList());
        }
    }
}
