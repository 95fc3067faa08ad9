// Stand-in for the Google Play Billing client (not served); see BillingClient.
package com.android.billingclient.api;

public class ConsumeParams {
    private String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    String getPurchaseToken() {
        return purchaseToken;
    }

    public static class Builder {
        private final ConsumeParams params = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * build accepts a missing token in this stub, unlike the Play Billing library, whose build
         * throws.
         */
        public ConsumeParams build() {
            return params;
        }
    }
}
