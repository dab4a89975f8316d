// Stand-in for the billing library: the billing flow params.
package com.android.billingclient.api;

import java.util.List;

public class f {
    List<b> products;

    public static Builder a() { return new Builder(); }

    public static class Builder {
        private final f params = new f();
        public Builder a(List<b> products) { params.products = products; return this; }
        public f a() { return params; }
    }

    public static class b {
        k productDetails;

        public static Builder a() { return new Builder(); }

        public static class Builder {
            private final b product = new b();
            public Builder a(k productDetails) { product.productDetails = productDetails; return this; }
            public b a() { return product; }
        }
    }
}
