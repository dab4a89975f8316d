// Stand-in for the billing library: the consume params.
package com.android.billingclient.api;

public class h {
    String purchaseToken;

    public static Builder a() { return new Builder(); }

    public static class Builder {
        private final h params = new h();
        public Builder a(String purchaseToken) { params.purchaseToken = purchaseToken; return this; }
        public h a() { return params; }
    }
}
