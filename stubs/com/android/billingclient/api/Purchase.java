// Stand-in for Google Play Billing (not served here; see BillingClient): a completed purchase.
package com.android.billingclient.api;

public class Purchase {
    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    Purchase() {
    }

    /**
     * Always PURCHASED here; the real purchase reports its own state, which may be pending.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
