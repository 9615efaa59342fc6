// Stand-in for Play Billing 1.x: a purchase from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase
{
    private final JSONObject json;

    /**
     * This stub drops the signature, which Play Billing keeps and returns from getSignature.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return (json.optString("productId"));
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return (responseCode);
        }

        public List<Purchase> getPurchasesList() {
            return (purchasesList);
        }
    }
}
