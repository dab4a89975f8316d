// Stand-in for the billing library: the owned purchases query.
package com.android.billingclient.api;

public class q {
    String productType;

    public static Builder a() { return new Builder(); }

    public static class Builder {
        private final q params = new q();
        public Builder a(String productType) { params.productType = productType; return this; }
        public q a() { return params; }
    }
}
