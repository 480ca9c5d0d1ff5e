package com.zenrolio.autoreply;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.m;
import com.google.android.gms.ads.o;
import com.google.android.gms.ads.v.d_2;
import com.google.android.gms.ads.v.e;
import com.google.android.gms.ads.v.f;
import com.zenrolio.autoreply.InAppPurchase.InAppActivity;

/**
 * Ads are set up only when nothing was purchased. Otherwise bannerAdView stays null, so
 * showBannerAd must keep the same purchase check.
 */
public class AdManager {
    private Context context;
    private WindowManager windowManager;
    private e bannerAdView;
    private f interstitialAd;

    public AdManager(Context context, WindowManager windowManager) {
        this.context = context;
        this.windowManager = windowManager;
        InAppActivity inAppActivity =new InAppActivity();
        if(!inAppActivity.isPurchased(context)){
            o.a(context);
            bannerAdView = new e(context);
            bannerAdView.setAdUnitId(context.getString(R.string.banner));
            loadInterstitialAd();}
    }

    private com.google.android.gms.ads.f computeAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent width, e.g. 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get the ad size for this width.
        return com.google.android.gms.ads.f.a(context, adWidth);
    }

    public void loadInterstitialAd(){
        interstitialAd = new f(context);
        interstitialAd.d(context.getResources().getString(R.string.interstitial));
        d_2 adRequest = new d_2.a_2().a();
        interstitialAd.b(adRequest);

        interstitialAd.c(new com.google.android.gms.ads.c_2() {
            @Override
            public void f() {
                // Request a fresh interstitial.
                interstitialAd.b(new d_2.a_2().a());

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
     * Recomputes the adaptive size on every call. The banner is added to the container and made
     * visible only from the listener callback, so the container is unchanged until then.
     */
    public void showBannerAd(RelativeLayout linearLayout){
        InAppActivity inAppActivity =new InAppActivity();
        if(!inAppActivity.isPurchased(context)){

            d_2 adRequest = new d_2.a_2().a();

            com.google.android.gms.ads.f adSize = computeAdSize();
            bannerAdView.setAdSizes(adSize, com.google.android.gms.ads.f.g);
            bannerAdView.a(adRequest);

            bannerAdView.setAdListener(new com.google.android.gms.ads.c_2() {
                @Override
                public void h(m loadAdError) {
                    super.h(loadAdError);
                }

                @Override
                public void k() {
                    // Show the banner inside the given container.
                    linearLayout.addView(bannerAdView);
                    linearLayout.setVisibility(View.VISIBLE);
                    super.k();
                }
            });}
    }
    /**
     * Shows only when an interstitial exists and interstitialAd.a() returns true; otherwise
     * nothing happens. Exceptions are logged and swallowed, so a caller never sees a failure.
     */
    public void showInterstitialAd(){
        try {
            InAppActivity inAppActivity =new InAppActivity();
            if(!inAppActivity.isPurchased(context)){
                if(interstitialAd !=null && interstitialAd.a()){
                    interstitialAd.e();
            }}
        }  catch (Exception e){
            Log.d("ADS_ERROR",e.getMessage());
        }
    }
}
