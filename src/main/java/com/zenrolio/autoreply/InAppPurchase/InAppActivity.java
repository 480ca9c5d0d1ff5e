/*
 * Sells a one-time in-app product that turns off ads. Pressing the buy button connects the
 * BillingClient, then launchPurchase looks up the product's details and opens Google Play's
 * purchase screen. The outcome arrives in onPurchasesUpdated, which stores the flag that
 * isPurchased reads. Any failure along the way ends in the same toast.
 */
package com.zenrolio.autoreply.InAppPurchase;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zenrolio.autoreply.R;

import java.util.Collections;
import java.util.List;

/**
 * Removes the ads for good through a Google Play purchase. AdManager and SplashAdManager ask
 * isPurchased before they show any ad.
 */
public class InAppActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * The Play product id sent in the details query; the purchase can only proceed if Play knows a
     * product by this id.
     */
    static final String REMOVE_ADS_SKU = "remove_ads";
    BillingClient billingClient;
    Button buyButton;
    Context context;

    /**
     * The flag stored by a completed purchase; false on a fresh install.
     */
    public boolean isPurchased(Context context) {
        return context.getSharedPreferences("purchase", Context.MODE_PRIVATE).getBoolean("isPurchased", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app);
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The activity itself is the purchases listener, so the result of the billing flow comes
        // back to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        buyButton = findViewById(R.id.btnBuy);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A connection is started on every tap, and the purchase only proceeds once setup
                // reports OK.
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            launchPurchase();
                        } else {
                            showFailure();
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
            }
        });
    }

    /**
     * Asks for the details of the single INAPP product and launches the flow with the first
     * result; a failed or empty lookup shows the failure toast.
     */
    private void launchPurchase() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(REMOVE_ADS_SKU))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    // launchBillingFlow needs an Activity, hence InAppActivity.this rather than
                    // the anonymous listener.
                    billingClient.launchBillingFlow(InAppActivity.this,
                            BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build());
                } else {
                    showFailure();
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow, or an OK result with no purchase list, shows the failure
        // toast.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending purchases are passed over, so the flag is set only once Play reports the
                // purchase as completed.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // The same "purchase" file and "isPurchased" key that isPurchased reads;
                    // nothing here ever clears the flag.
                    context.getSharedPreferences("purchase", Context.MODE_PRIVATE).edit().putBoolean("isPurchased", true).apply();
                    Toast.makeText(context, "Ads removed.", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            showFailure();
        }
    }

    private void showFailure() {
        Toast.makeText(context, "Purchase failed or unavailable.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
