// Stand-in for Play Billing 1.x, its own builder; the store reads nothing from it.
package com.android.billingclient.api;

public class BillingFlowParams
{
    public static BillingFlowParams newBuilder() {
        return (new BillingFlowParams());
    }

    public BillingFlowParams setSku(String sku) {
        return (this);
    }

    public BillingFlowParams setType(String skuType) {
        return (this);
    }

    public BillingFlowParams build() {
        return (this);
    }
}
