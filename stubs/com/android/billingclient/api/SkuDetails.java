// Stand-in for Google Play Billing (not served here; see BillingClient): a product for sale.
package com.android.billingclient.api;

public class SkuDetails {
    SkuDetails() {
    }
}
