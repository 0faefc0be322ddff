// Stand-in for Google Play Billing Library 1.x (see BillingClient): only the members the shop calls.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * No getSkusList or getSkuType here, unlike the library, so the stored values cannot be read back.
 */
public class SkuDetailsParams {
    private String skuType;
    private List<String> skusList;

    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        private Builder() {
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public Builder setSkusList(List<String> skusList) {
            params.skusList = new ArrayList<>(skusList);
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
