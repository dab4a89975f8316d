// Stand-in for the billing library: the product details query.
package com.android.billingclient.api;

import java.util.List;

public class p {
    List<b> products;

    public static Builder a() { return new Builder(); }

    public static class Builder {
        private final p params = new p();
        /**
         * Stores the list unchecked, whereas the library's builder rejects an empty list or mixed
         * product types.
         */
        public Builder a(List<b> products) { params.products = products; return this; }
        public p a() { return params; }
    }

    public static class b {
        String productId;
        String productType;

        public static Builder a() { return new Builder(); }

        public static class Builder {
            private final b product = new b();
            public Builder a(String productId) { product.productId = productId; return this; }
            public Builder b(String productType) { product.productType = productType; return this; }
            public b a() { return product; }
        }
    }
}
