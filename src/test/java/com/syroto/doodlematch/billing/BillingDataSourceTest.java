/*
 * Checks two BillingDataSource paths against the stub store: a purchase attempt when the store has
 * no price, and the filtering of purchase updates by product.
 */
package com.syroto.doodlematch.billing;

import static com.syroto.doodlematch.ShadowMainActivity.callbacks;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.Purchase;
import com.syroto.doodlematch.MainActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingDataSourceTest
{
    @Test
    public void buyingWithNoPriceEndsInPurchaseFailed() {
        // With no price the stub returns no details and refuses the launch with ITEM_UNAVAILABLE,
        // so failure is reported directly by launchBillingFlow.
        BillingClient.setPrice(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        callbacks.clear();
        assertTrue(MainActivity.buyFullVersion());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onPurchaseFailed()"), callbacks);
    }

    @Test
    public void onlyAFullVersionPurchaseIsReported() throws Exception {
        BillingClient.setPrice("$1.99");
        BillingDataSource billingDataSource = BillingDataSource.getInstance(
                Robolectric.buildActivity(MainActivity.class).setup().get());
        // Clearing drops the reports made while the activity and this data source connected.
        callbacks.clear();

        billingDataSource.onPurchasesUpdated(BillingResponse.OK, Arrays.asList(purchase("other")));
        assertEquals(Collections.emptyList(), callbacks);
        billingDataSource.onPurchasesUpdated(BillingResponse.OK, Arrays.asList(purchase("fullversion")));
        assertEquals(Arrays.asList("onFullVersionPurchased()"), callbacks);
    }

    private static Purchase purchase(String product) throws Exception {
        // The prefix makes "fullversion" yield exactly the full-version SKU; the empty signature
        // is never read by the stub.
        return (new Purchase("{\"productId\":\"com.syroto.doodlematch.iap." + product + "\"}", ""));
    }
}
