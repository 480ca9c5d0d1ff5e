// Stand-in for Google Play Billing's BillingClient (not served here). No store is reached: every
// connection answers BILLING_UNAVAILABLE, so nothing is ever bought. Only a test's own call to
// setPurchasesAvailableForTests(true) makes it connect and report each launched purchase as bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static boolean purchasesAvailable;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static void setPurchasesAvailableForTests(boolean available) {
        purchasesAvailable = available;
    }

    /**
     * Unlike Google Play Billing, which keeps the context to bind the Play Store service, this
     * stub ignores it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private BillingResult result() {
        return new BillingResult(purchasesAvailable ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        BillingResult result = result();
        handler.post(() -> stateListener.onBillingSetupFinished(result));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        BillingResult result = result();
        List<SkuDetails> details = new ArrayList<>();
        if (purchasesAvailable) {
            for (String sku : params.getSkusList()) details.add(new SkuDetails());
        }
        handler.post(() -> responseListener.onSkuDetailsResponse(result, details));
    }

    /**
     * The library opens the store's purchase screen; this stub opens nothing and posts one empty
     * Purchase, or null, straight from the static flag.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = result();
        List<Purchase> purchases = purchasesAvailable ? Collections.singletonList(new Purchase()) : null;
        handler.post(() -> listener.onPurchasesUpdated(result, purchases));
        return result;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
