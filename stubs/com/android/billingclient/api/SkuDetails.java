// Stand-in for Play Billing 1.x: a sku's price.
package com.android.billingclient.api;

public class SkuDetails
{
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return (price);
    }
}
