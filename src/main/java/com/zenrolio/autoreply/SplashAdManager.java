package com.zenrolio.autoreply;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.zenrolio.autoreply.Activities.SplashActivity;
import com.zenrolio.autoreply.InAppPurchase.InAppActivity;

/**
 * Unlike AdManager, every non-throwing path of showAdThenProceed ends in goToNextScreen, either at
 * once or from the listener, so the splash never waits on an ad that is not ready.
 */
public class SplashAdManager {
    private Context context;
    private PublisherInterstitialAd interstitialAd;
   SplashActivity splashActivity;
    public SplashAdManager(Context context) {
        this.context = context;
        this.splashActivity =new SplashActivity();
        InAppActivity inAppActivity =new InAppActivity();
        if(!inAppActivity.isPurchased(context)){
            MobileAds.initialize(context);
            loadInterstitialAd();}
    }

    public void loadInterstitialAd(){
        interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Request a fresh interstitial, then leave the splash screen.
                interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
                // When an ad was shown, this callback is the only place that leaves the splash
                // screen. Removing it would strand the user there.
                splashActivity.goToNextScreen(context);
                super.onAdClosed();
            }


            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

        });
    }
    /**
     * A purchase or an ad that is not ready goes straight to the next screen. An exception is only
     * logged, and then nothing proceeds.
     */
    public void showAdThenProceed(){
        try {
            InAppActivity inAppActivity =new InAppActivity();
            if(!inAppActivity.isPurchased(context)){
                if(interstitialAd !=null && interstitialAd.isLoaded()){

                    interstitialAd.show();

            }else {
                splashActivity.goToNextScreen(context);
            }}else {
                splashActivity.goToNextScreen(context);
            }
        }  catch (Exception e){
            Log.d("ADS_ERROR",e.getMessage());
        }
    }
}
