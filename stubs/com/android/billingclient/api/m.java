// Stand-in for the billing library: a purchase.
package com.android.billingclient.api;

import java.util.List;

public class m {
    private final String orderId;
    private final String purchaseToken;
    private final List<String> productIds;
    boolean acknowledged = false;

    public m(String orderId, String purchaseToken, List<String> productIds) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.productIds = productIds;
    }

    public int a() { return 1; } // the store keeps only completed purchases: 1, purchased
    public String b() { return orderId; }
    public String d() { return purchaseToken; }
    public List<String> f() { return productIds; }
    public boolean g() { return acknowledged; }
}
