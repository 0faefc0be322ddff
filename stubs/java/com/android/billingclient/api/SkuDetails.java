// Stand-in for Google Play Billing Library 1.x (see BillingClient): only the members the shop calls.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String priceCurrencyCode;

    public SkuDetails(String sku, String priceCurrencyCode) {
        this.sku = sku;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
