// Stand-in for Google Play Billing Library 1.x (see BillingClient): only the members the shop calls.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
