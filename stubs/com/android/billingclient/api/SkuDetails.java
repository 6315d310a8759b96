// Stand-in for Google Play billing (library 4.x names; the real client binds to the Play Store app,
// which these machines lack): called members only.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
