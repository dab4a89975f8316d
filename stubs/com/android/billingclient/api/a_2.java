// Stand-in for the billing library: the acknowledge params.
package com.android.billingclient.api;

public class a_2 {
    String purchaseToken;

    public static Builder a() { return new Builder(); }

    public static class Builder {
        private final a_2 params = new a_2();
        public Builder a(String purchaseToken) { params.purchaseToken = purchaseToken; return this; }
        public a_2 a() { return params; }
    }
}
