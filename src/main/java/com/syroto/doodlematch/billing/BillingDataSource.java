/*
 * Connects an activity to Play Billing and relays what the store says about the one full-version
 * product to MainActivity's static callbacks. Construction registers this object as the purchase
 * listener, then connects; a successful setup asks for the price, which goes to
 * onFullVersionPrice, and for the purchases already owned. Owned and newly bought purchases both
 * pass through handlePurchases, while refused launches and non-OK purchase results become
 * onPurchaseFailed.
 */
package com.syroto.doodlematch.billing;

import android.app.Activity;

import com.android.billingclient.api.*;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClient.SkuType;
import com.syroto.doodlematch.MainActivity;

import java.util.Collections;
import java.util.List;

public class BillingDataSource implements BillingClientStateListener, SkuDetailsResponseListener,
        PurchasesUpdatedListener
{
    private static final String SKU_FULL_VERSION = "com.syroto.doodlematch.iap.fullversion";
    private final BillingClient billingClient;

    private BillingDataSource(Activity activity)
    {
        // The listener is set before connecting, so onPurchasesUpdated receives the outcome of
        // every later launchBillingFlow.
        billingClient = BillingClient.newBuilder(activity.getApplicationContext())
                .setListener(this).build();
        billingClient.startConnection(this);
    }

    // Each new activity sends "N/A" as the price again, so each one gets its own data source, which
    // reports the price and what is owned again.
    public static BillingDataSource getInstance(Activity activity) {
        return (new BillingDataSource(activity));
    }

    public void launchBillingFlow(Activity activity, String sku) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(sku)
                .setType(SkuType.INAPP).build();
        // A refused launch is reported here; a launch that starts reports its outcome later
        // through onPurchasesUpdated.
        if (billingClient.launchBillingFlow(activity, params) != BillingResponse.OK) {
            MainActivity.onPurchaseFailed();
        }
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        // On a failed setup nothing is queried and no price is reported.
        if (responseCode == BillingResponse.OK) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Collections.singletonList(SKU_FULL_VERSION))
                    .setType(SkuType.INAPP).build();
            billingClient.querySkuDetailsAsync(params, this);

            // Tells a returning owner that the full version is already bought.
            Purchase.PurchasesResult result = billingClient.queryPurchases(SkuType.INAPP);
            if (result.getResponseCode() == BillingResponse.OK) {
                handlePurchases(result.getPurchasesList());
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Each reconnect that succeeds runs setup again, so the price and owned purchases are
        // reported once more.
        billingClient.startConnection(this);
    }

    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
        if (responseCode == BillingResponse.OK && skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                MainActivity.onFullVersionPrice(skuDetails.getPrice());
            }
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // USER_CANCELED is not OK, so a cancelled purchase is also reported as failed.
        if (responseCode != BillingResponse.OK) {
            MainActivity.onPurchaseFailed();
        } else if (purchases != null) {
            handlePurchases(purchases);
        }
    }

    private void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Other products are ignored; two matching purchases in one list report twice.
            if (SKU_FULL_VERSION.equals(purchase.getSku())) {
                MainActivity.onFullVersionPurchased();
            }
        }
    }
}
