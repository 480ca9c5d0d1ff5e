/*
 * Runs the Remove ads screen against the billing stub, whose static flag decides whether a
 * purchase goes through. It then opens the edit screen to see whether its banner container holds
 * an ad. buy() clicks Buy and drains the main looper, because the stub answers its listeners
 * through posted tasks. tearDown() resets the flag because it is static and would otherwise carry
 * into later tests.
 */
package com.zenrolio.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.zenrolio.autoreply.Activities.EditdefaultMessageActivity;
import com.zenrolio.autoreply.InAppPurchase.InAppActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Remove ads, the Buy button's purchase, its stored flag and AdManager's banner gate. */
@RunWith(RobolectricTestRunner.class)
public class InAppActivityTest {
    @After
    public void tearDown() {
        BillingClient.setPurchasesAvailableForTests(false);
    }

    private InAppActivity buy() {
        InAppActivity activity = Robolectric.buildActivity(InAppActivity.class).setup().get();
        // Guards that each run starts with nothing bought, so the later check proves the click
        // itself changed the stored flag.
        assertFalse(activity.isPurchased(activity));
        activity.findViewById(R.id.btnBuy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private RelativeLayout bannerContainer() {
        EditdefaultMessageActivity edit = Robolectric.buildActivity(EditdefaultMessageActivity.class).setup().get();
        // Drains posted work so the banner gate has run before the container is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return edit.findViewById(R.id.addview);
    }

    @Test
    public void buyWithUnavailableBillingFailsAndBannerStays() {
        InAppActivity activity = buy();
        assertFalse(activity.isPurchased(activity));
        assertEquals("Purchase failed or unavailable.", ShadowToast.getTextOfLatestToast());
        RelativeLayout banner = bannerContainer();
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void completedPurchaseIsStoredAndRemovesBanner() {
        BillingClient.setPurchasesAvailableForTests(true);
        InAppActivity activity = buy();
        assertTrue(activity.isPurchased(activity));
        RelativeLayout banner = bannerContainer();
        // No child and GONE together mean the ad banner was never added once the purchase was
        // stored.
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }
}
