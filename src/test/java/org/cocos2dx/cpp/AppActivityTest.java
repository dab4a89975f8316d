/*
 * Robolectric tests that start the activity, which sets up IAPManager against the in-memory
 * billing client stub, then check prices, the RemovedAds flag and custom events. The events are
 * read back as log lines under the cocos2d-x tag, where the engine stub writes each one as its
 * name and value, for example "iap_success true".
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.c;
import com.android.billingclient.api.k;
import com.android.billingclient.api.m;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * The store lists are static and outlive each activity, so they are emptied and refilled
     * before every test; pays false makes a purchase fail unless a test turns it on.
     */
    @Before
    public void clearStore() {
        c.productsOnSale.clear();
        c.ownedPurchases.clear();
        c.pays = false;
        // Prices are in micros: 1990000 / 1,000,000 gives 1.99, which matches the formatted $1.99.
        c.productsOnSale.add(new k("no_ads", "Remove Ads", "Remove Ads", "No more ads", 1990000, "$1.99", "USD"));
        c.productsOnSale.add(new k("gem_pack", "Gems", "100 Gems", "A pack of gems", 990000, "$0.99", "USD"));
    }

    private static void start() { Robolectric.buildActivity(AppActivity.class).setup(); }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2d-x")) events.add(item.msg);
        return events;
    }

    @Test
    public void start_loadsConfiguredProducts() {
        start();
        assertTrue(IAPManager.Is_Initialized());
        // The test expects the name remove_ads to give the price of store product no_ads and gems
        // that of gem_pack, while coins, with no such product, gives an empty string.
        assertEquals("$1.99", IAPManager.Get_Product_Price("remove_ads"));
        assertEquals("$0.99", IAPManager.Get_Product_Price("gems"));
        assertEquals("", IAPManager.Get_Product_Price("coins"));
    }

    @Test
    public void purchase_unpaid_fails() {
        start();
        IAPManager.Purchase_Product("remove_ads");
        assertEquals(List.of("iap_success false"), events());
        assertFalse(IAPManager.RemovedAds());
    }

    @Test
    public void purchase_removeAds_removesAdsAndAcknowledges() {
        start();
        c.pays = true;
        IAPManager.Purchase_Product("remove_ads");
        assertTrue(IAPManager.RemovedAds());
        assertEquals(List.of("iap_success true"), events());
        // True only if IAPManager acknowledged the purchase token that the stub created.
        assertTrue(c.ownedPurchases.get(0).g());
    }

    @Test
    public void purchase_consumable_isConsumed() {
        start();
        c.pays = true;
        IAPManager.Purchase_Product("gems");
        assertEquals(List.of("iap_success true"), events());
        assertTrue(c.ownedPurchases.isEmpty());
        assertFalse(IAPManager.RemovedAds());
    }

    @Test
    public void restore_findsOwnedRemoveAdsOnly() {
        c.ownedPurchases.add(new m("order", "token", List.of("no_ads")));
        start();
        assertTrue(IAPManager.RemovedAds());
        assertTrue(events().isEmpty());
        IAPManager.RestoreRemoveAds();
        assertEquals("Restored All Purchases", ShadowToast.getTextOfLatestToast());
        // Swapping in a gem purchase leaves no owned no_ads, so the second restore reports false.
        c.ownedPurchases.set(0, new m("order", "token", List.of("gem_pack")));
        IAPManager.RestoreRemoveAds();
        assertEquals(List.of("iap_restore_success true", "iap_restore_success false"), events());
    }
}
