// Stand-in for Play Billing 1.x: a store with one price, which a test sets, where nobody pays.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient
{
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static String price;
    private PurchasesUpdatedListener listener;

    public static void setPrice(String price) {
        BillingClient.price = price;
    }

    public static BillingClient newBuilder(Context context) {
        return (new BillingClient());
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return (this);
    }

    public BillingClient build() {
        return (this);
    }

    /**
     * This stub finishes setup at once and always with OK, unlike Play Billing, which reports
     * setup later from its service connection.
     */
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        if (price != null) {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(price));
            }
        }
        listener.onSkuDetailsResponse(BillingResponse.OK, details);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return (new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<Purchase>()));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (price == null) {
            return (BillingResponse.ITEM_UNAVAILABLE);
        }
        listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        return (BillingResponse.OK);
    }
}
