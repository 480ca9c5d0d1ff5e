package com.zenrolio.autoreply;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.m;
import com.google.android.gms.ads.o;
import com.google.android.gms.ads.v.d_2;
import com.google.android.gms.ads.v.f;
import com.zenrolio.autoreply.Activities.SplashActivity;
import com.zenrolio.autoreply.InAppPurchase.InAppActivity;

/**
 * Unlike AdManager, every non-throwing path of showAdThenProceed ends in goToNextScreen, either at
 * once or from the listener, so the splash never waits on an ad that is not ready.
 */
public class SplashAdManager {
    private Context context;
    private f interstitialAd;
   SplashActivity splashActivity;
    public SplashAdManager(Context context) {
        this.context = context;
        this.splashActivity =new SplashActivity();
        InAppActivity inAppActivity =new InAppActivity();
        if(!inAppActivity.isPurchased(context)){
            o.a(context);
            loadInterstitialAd();}
    }

    public void loadInterstitialAd(){
        interstitialAd = new f(context);
        interstitialAd.d(context.getResources().getString(R.string.interstitial));
        d_2 adRequest = new d_2.a_2().a();
        interstitialAd.b(adRequest);

        interstitialAd.c(new com.google.android.gms.ads.c_2() {
            @Override
            public void f() {
                // Request a fresh interstitial, then leave the splash screen.
                interstitialAd.b(new d_2.a_2().a());
                // When an ad was shown, this callback is the only place that leaves the splash
                // screen. Removing it would strand the user there.
                splashActivity.goToNextScreen(context);
                super.f();
            }


            @Override
            public void h(m loadAdError) {
                super.h(loadAdError);
            }

            @Override
            public void k() {
                super.k();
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
                if(interstitialAd !=null && interstitialAd.a()){

                    interstitialAd.e();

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
