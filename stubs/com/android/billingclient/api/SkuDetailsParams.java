// Stand-in for Google Play billing (library 4.x names; the real client binds to the Play Store app,
// which these machines lack): called members only.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    private List<String> skus;

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skus;
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skus) {
            params.skus = skus;
            return this;
        }

        /** Only in-app products are asked for; the stand-in keeps no type. */
        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
