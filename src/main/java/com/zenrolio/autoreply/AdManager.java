package com.zenrolio.autoreply;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.zenrolio.autoreply.InAppPurchase.InAppActivity;

/**
 * Ads are set up only when nothing was purchased. Otherwise bannerAdView stays null, so
 * showBannerAd must keep the same purchase check.
 */
public class AdManager {
    private Context context;
    private WindowManager windowManager;
    private PublisherAdView bannerAdView;
    private PublisherInterstitialAd interstitialAd;

    public AdManager(Context context, WindowManager windowManager) {
        this.context = context;
        this.windowManager = windowManager;
        InAppActivity inAppActivity =new InAppActivity();
        if(!inAppActivity.isPurchased(context)){
            MobileAds.initialize(context);
            bannerAdView = new PublisherAdView(context);
            bannerAdView.setAdUnitId(context.getString(R.string.banner));
            loadInterstitialAd();}
    }

    private AdSize computeAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent width, e.g. 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get the ad size for this width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public void loadInterstitialAd(){
        interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Request a fresh interstitial.
                interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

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
     * Recomputes the adaptive size on every call. The banner is added to the container and made
     * visible only from the listener callback, so the container is unchanged until then.
     */
    public void showBannerAd(RelativeLayout adContainer){
        InAppActivity inAppActivity =new InAppActivity();
        if(!inAppActivity.isPurchased(context)){

            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

            AdSize adSize = computeAdSize();
            bannerAdView.setAdSizes(adSize, AdSize.BANNER);
            bannerAdView.loadAd(adRequest);

            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdLoaded() {
                    // Show the banner inside the given container; a refresh loads it again in place.
                    if (bannerAdView.getParent() == null) adContainer.addView(bannerAdView);
                    adContainer.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
            });}
    }
    /**
     * Shows only when an interstitial exists and interstitialAd.isLoaded() returns true; otherwise
     * nothing happens. Exceptions are logged and swallowed, so a caller never sees a failure.
     */
    public void showInterstitialAd(){
        try {
            InAppActivity inAppActivity =new InAppActivity();
            if(!inAppActivity.isPurchased(context)){
                if(interstitialAd !=null && interstitialAd.isLoaded()){
                    interstitialAd.show();
            }}
        }  catch (Exception e){
            Log.d("ADS_ERROR",e.getMessage());
        }
    }
}
