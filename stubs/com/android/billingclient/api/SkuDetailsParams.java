// Stand-in for Play Billing 1.x, its own builder; the store reads only the skus.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams
{
    private List<String> skusList;

    public static SkuDetailsParams newBuilder() {
        return (new SkuDetailsParams());
    }

    public SkuDetailsParams setSkusList(List<String> skusList) {
        this.skusList = skusList;
        return (this);
    }

    public SkuDetailsParams setType(String skuType) {
        return (this);
    }

    public SkuDetailsParams build() {
        return (this);
    }

    public List<String> getSkusList() {
        return (skusList);
    }
}
