// Stand-in for the billing library: a one-time product's details.
package com.android.billingclient.api;

public class k {
    private final Offer offer;
    private final String description;
    private final String name;
    private final String productId;
    private final String title;

    public k(String productId, String name, String title, String description, long priceMicros, String formattedPrice, String currencyCode) {
        this.offer = new Offer(priceMicros, formattedPrice, currencyCode);
        this.description = description;
        this.name = name;
        this.productId = productId;
        this.title = title;
    }

    /**
     * Always gives an offer, whereas the library gives null for products without a one-time offer,
     * such as subscriptions.
     */
    public Offer a() { return offer; }
    public String b() { return description; }
    public String c() { return name; }
    public String d() { return productId; }
    public String f() { return title; }

    public static class Offer {
        private final long priceMicros;
        private final String formattedPrice;
        private final String currencyCode;

        Offer(long priceMicros, String formattedPrice, String currencyCode) {
            this.priceMicros = priceMicros;
            this.formattedPrice = formattedPrice;
            this.currencyCode = currencyCode;
        }

        public long a() { return priceMicros; }
        public String b() { return formattedPrice; }
        public String c() { return currencyCode; }
    }
}
