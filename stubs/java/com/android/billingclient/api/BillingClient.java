// Stand-in for Google Play Billing Library 1.x (not served in a version with this API): only the members
// the shop calls. The store is reachable but nothing is ever paid: the connection is set up, it knows
// no price for a product (the game server's prices stay), no purchase is in the history, and a
// purchase flow ends without a payment (ERROR), so no purchase is ever reported.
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
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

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

    /** Every client built here is one of a store that sells nothing; the listener is told of unpaid flows only. */
    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new UnpaidBillingClient(listener);
        }
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract int launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void consumeAsync(String purchaseToken, ConsumeResponseListener listener);

    public abstract void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    /** The client of a reachable store where nothing gets paid. */
    private static final class UnpaidBillingClient extends BillingClient {
        private final PurchasesUpdatedListener listener;
        private boolean connected;

        UnpaidBillingClient(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isReady() {
            return connected;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            connected = true;
            listener.onBillingSetupFinished(BillingResponse.OK);
        }

        @Override
        public void endConnection() {
            connected = false;
        }

        @Override
        public int launchBillingFlow(Activity activity, BillingFlowParams params) {
            listener.onPurchasesUpdated(BillingResponse.ERROR, null);
            return BillingResponse.OK;
        }

        @Override
        public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
            listener.onConsumeResponse(BillingResponse.ITEM_NOT_OWNED, purchaseToken);
        }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
            listener.onPurchaseHistoryResponse(BillingResponse.OK, Collections.<Purchase>emptyList());
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            listener.onSkuDetailsResponse(BillingResponse.OK, Collections.<SkuDetails>emptyList());
        }
    }
}
