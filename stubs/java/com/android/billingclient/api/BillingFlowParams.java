// Stand-in for Google Play Billing Library 1.x (see BillingClient): only the members the shop calls.
package com.android.billingclient.api;

/**
 * No getSku or getSkuType here, unlike the library, so the stored values cannot be read back.
 */
public class BillingFlowParams {
    private String accountId;
    private String sku;
    private String skuType;

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        private Builder() {
        }

        public Builder setAccountId(String accountId) {
            params.accountId = accountId;
            return this;
        }

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
