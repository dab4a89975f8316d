// Stand-in for the billing library: the client, which plays the store in memory.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class c {
    // the store's state, kept across clients as on a real account; only a test sets it
    public static final List<k> productsOnSale = new ArrayList<>();
    public static final List<m> ownedPurchases = new ArrayList<>();
    public static boolean pays = false;

    private static final g OK = new g(0, "");
    private o purchasesUpdatedListener;

    public static c a(Context context) { return new c(); }
    public c a(o listener) { purchasesUpdatedListener = listener; return this; }
    public c a() { return this; }
    public c b() { return this; }

    /**
     * Reports success at once, where the Play Billing client connects asynchronously.
     */
    public void a(e listener) { listener.a(OK); }

    public void a(p params, ResponseListener<List<k>> listener) {
        List<k> details = new ArrayList<>();
        for (p.b product : params.products) {
            for (k onSale : productsOnSale) {
                if (onSale.d().equals(product.productId)) details.add(onSale);
            }
        }
        listener.a(OK, details);
    }

    public void a(Activity activity, f params) {
        if (!pays) {
            purchasesUpdatedListener.a(new g(1, "canceled by the user"), null);
            return;
        }
        List<String> productIds = new ArrayList<>();
        for (f.b product : params.products) productIds.add(product.productDetails.d());
        m purchase = new m(UUID.randomUUID().toString(), UUID.randomUUID().toString(), productIds);
        ownedPurchases.add(purchase);
        purchasesUpdatedListener.a(OK, List.of(purchase));
    }

    public void a(a_2 params, b listener) {
        for (m purchase : ownedPurchases) {
            if (purchase.d().equals(params.purchaseToken)) purchase.acknowledged = true;
        }
        listener.a(OK);
    }

    public void a(h params, ResponseListener<String> listener) {
        ownedPurchases.removeIf(purchase -> purchase.d().equals(params.purchaseToken));
        listener.a(OK, params.purchaseToken);
    }

    /**
     * Ignores the requested product type and returns every owned purchase, whereas the Play
     * Billing client returns only purchases of that type.
     */
    public void a(q params, ResponseListener<List<m>> listener) { listener.a(OK, new ArrayList<>(ownedPurchases)); }
}
