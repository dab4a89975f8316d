/*
 * Loads a map of product keys to store ids from an asset JSON file, connects to the Google Play
 * Billing library, and offers static entry points for the game to buy products, read prices, and
 * check or restore an ad-removal purchase. The constructor fills configProducts, builds the
 * billing client with a purchase listener and starts connecting. A successful connection loads
 * product details and silently restores ad removal. Purchases go from purchaseProduct through the
 * listener into handlePurchase. All state sits on the single instance held in iapManager, so the
 * constructor must run before any static method.
 */
package org.cocos2dx.cpp;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b;
import com.android.billingclient.api.c;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.k;
import com.android.billingclient.api.m;
import com.android.billingclient.api.o;
import com.android.billingclient.api.p;
import com.android.billingclient.api.q;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPManager {

    private static final String TAG = "IAPManager";
    /**
     * Set by the constructor and dereferenced by every static method, so those methods need an
     * instance to exist first.
     */
    private static IAPManager iapManager;
    private static AppActivity mGameActivity;

    private final c billingClient;
    /**
     * Maps config keys such as "remove_ads" to store product ids; being static, a second
     * construction adds to the same map.
     */
    private static final HashMap<String, String> configProducts = new HashMap<>();
    /**
     * Becomes true only in a successful connection callback; isConnecting keeps startConnection
     * from opening overlapping attempts.
     */
    private boolean isReady = false;
    private boolean isConnecting = false;

    private boolean removedAds = false;
    /**
     * Stays null until the asynchronous query in loadProducts answers; getProductDetails treats
     * null like an empty list.
     */
    private List<k> products = null;

    private String removeAdsID;

    public IAPManager(AppActivity appActivity) {
        Log.d(TAG,"Initializing");

        iapManager = this;
        mGameActivity = appActivity;

        try {
            // Open the JSON file from assets
            InputStream inputStream = mGameActivity.getAssets().open("iap_config.json");

            // Read the file content into a string
            int size = inputStream.available();
            // The buffer is sized from available() and filled by a single read, then decoded into
            // the JSON text.
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            String jsonString = new String(buffer);

            // Parse JSON string
            JSONObject jsonObject = new JSONObject(jsonString);
            // Expected shape is {"android":{"items":{"<key>":{"id":"<productId>"}}}}; a missing
            // level throws JSONException and ends the loop, keeping whatever was already mapped.
            JSONObject androidObject = jsonObject
                    .getJSONObject("android")
                    .getJSONObject("items");

            Iterator<String> keys = androidObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();

                JSONObject itemObject = androidObject.getJSONObject(key);
                String id = itemObject.getString("id");
                Log.d(TAG,id);
                // If no "remove_ads" key exists, removeAdsID stays null and no purchase is ever
                // treated as ad removal.
                if (key.equals("remove_ads")) { removeAdsID = id;}

                configProducts.put(key,id);
            }

        } catch (IOException | JSONException e) {
            // A failed read is only logged; construction goes on with a possibly empty map, and
            // every product lookup then returns null.
            e.printStackTrace();
        }

        // Both branches send "iap_success" with the outcome to the game and re-enable app-open
        // ads, so the game always hears back once the flow ends.
        o purchasesUpdatedListener = (billingResult, purchases) -> {
            // response code 0 means OK
            if (billingResult.a() == 0 && purchases != null){
                Log.d(TAG,"Purchase Completed, Handling Purchases");
                for (m purchase: purchases) {
                    handlePurchase(purchase);
                }

                AppActivity.dispatchCustomEvent("iap_success",true);
                AdManager.Set_CanShowAppOpen(true);
            } else {
                Log.d(TAG,"Purchase Failed" + billingResult.c());

                AppActivity.dispatchCustomEvent("iap_success",false);
                AdManager.Set_CanShowAppOpen(true);
            }
        };

        // Initialize the BillingClient.
        billingClient = c.a(mGameActivity)
                .a(purchasesUpdatedListener)
                .a()
                .b();

        // Called last so the final billingClient field is assigned before any callback can use it.
        startConnection();
    }

    void startConnection(){
        if(isConnecting) return;
        isConnecting = true;

        billingClient.a(new e() {
            @Override
            public void a(g billingResult) {
                if (billingResult.a() == 0) {
                    isReady = true;
                    loadProducts();
                    restoreRemoveAds(false); // restore removeAds every time we connect
                }
                // Cleared on success and failure alike, so a later Is_Initialized call can start a
                // new attempt.
                isConnecting = false;
            }

            @Override
            public void a() {
                // On disconnect, readiness is dropped so the next Is_Initialized call reconnects.
                isReady = false;
                isConnecting = false;
            }
        });
    }

    /**
     * Each product id in the purchase is matched against the loaded details, which are logged. The
     * purchase is then either acknowledged once or consumed, depending on whether it contains the
     * ad-removal id.
     */
    void handlePurchase(m purchase) {
        boolean isRemoveAds = false;

        // purchase state 1 means purchased
        if (purchase.a() == 1) {
            for (String productId : purchase.f()) {
                for (k details : products) {
                    if (details.d().equals(productId)) {

                        // Setting the flag here makes RemovedAds() true within this session
                        // without waiting for a restore.
                        if (details.d().equals(removeAdsID)) {
                            removedAds = true;
                            isRemoveAds = true;
                        }

                        Log.d(TAG,"Purchase Success: " + details.d());

                        Log.d(TAG,"========= Item =========");
                        Log.d(TAG,"Name: " + details.c());
                        Log.d(TAG,"ID: " + details.d());
                        Log.d(TAG,"Title: " + details.f());
                        Log.d(TAG,"Desc: " + details.b());
                        Log.d(TAG,"Price: " + Objects.requireNonNull(details.a()).b());
                        Log.d(TAG,"Price Value: " + details.a().a());
                        Log.d(TAG,"Currency: " + details.a().c());
                        Log.d(TAG,"orderID: " + purchase.b());

                    }

                }
            }

            // A purchase holding both the remove_ads id and another id only takes this branch, so
            // it is never consumed.
            if (isRemoveAds) {
                // removeAds shouldn't be consumable so lets acknowledge the purchase if we haven't already
                if (!purchase.g()) {

                    a_2 acknowledgePurchaseParams = a_2.a()
                            .a(purchase.d())
                            .a();
                    billingClient.a(acknowledgePurchaseParams, new b() {
                        @Override
                        public void a(g billingResult) {
                            Log.d(TAG,"Acknowledged RemoveAds");
                        }
                    });
                }

            } else
            {
                // consume the product once in-app it to allow for another purchase
                h consumeParams = h.a().a(purchase.d()).a();

                billingClient.a(consumeParams,
                        (billingResult, outToken) -> Log.d(TAG,"Consumed Product"));
            }
        }
    }

    /**
     * Builds one "inapp" query entry per configured id, e.g. two keys give a two-entry list. The
     * callback then replaces the cached details wholesale.
     */
    public void loadProducts() {

        ImmutableList<p.b> productList;
        List<p.b> products = new ArrayList<>();

        for (String key : configProducts.keySet()) {
            products.add(
                    // Product model
                    p.b.a()
                            .a(Objects.requireNonNull(configProducts.get(key)))
                            .b("inapp")
                            .a());
        }

        productList = ImmutableList.copyOf(products);

        p queryProductDetailsParams =
                p.a().a(productList).a();

        // query the product details asynchronously
        billingClient.a(
                queryProductDetailsParams,
                (billingResult, productDetailsList) -> {
                    // The assignment ignores billingResult, so whatever list the callback supplies
                    // becomes the cache.
                    IAPManager.this.products = productDetailsList;});
    }

    /**
     * When the key is unknown or details are not loaded yet, nothing is launched and no
     * "iap_success" event follows.
     */
    void purchaseProduct(String product) {
        k productDetails = getProductDetails(product);

        if (productDetails!=null) {
            // Set the parameters for the purchase
            ImmutableList<f.b> productDetailsParamsList =
                    ImmutableList.of(
                            f.b.a()
                                    .a(productDetails)
                                    .a());

            f billingFlowParams = f.a()
                    .a(productDetailsParamsList)
                    .a();

            // Launch the billing flow
            billingClient.a(mGameActivity, billingFlowParams);
        }
    }

    /**
     * With manual true (from RestoreRemoveAds) the game gets exactly one "iap_restore_success"
     * event: true at the first matching purchase, false if none matches. With manual false only
     * removedAds is updated.
     */
    void restoreRemoveAds(boolean manual){

        q params = q.a()
                .a("inapp")
                .a();
        billingClient.a(params, (billingResult, purchases) -> {
            if(!purchases.isEmpty()){
                for (m purchase : purchases) {
                    if (purchase.a() == 1) {
                        for (String productId : purchase.f()){
                            if(productId.equals(removeAdsID)){
                                removedAds = true;
                                Log.d(TAG,"Restore Success: " + removeAdsID);
                                if (manual) {
                                    AppActivity.dispatchCustomEvent("iap_restore_success",true);
                                    mGameActivity.runOnUiThread(() -> Toast.makeText(mGameActivity, "Restored All Purchases", Toast.LENGTH_SHORT).show());
                                    // Returning here skips the trailing false event. In silent
                                    // mode the loop keeps scanning, which is harmless since it
                                    // only sets the same flag.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // couldn't find a remove ads purchase
            if (manual) {
                AppActivity.dispatchCustomEvent("iap_restore_success",false);
            }
        });
    }


    /**
     * Takes a config key, not a store id: "remove_ads" becomes removeAdsID, which is then found by
     * a linear search over the cached details.
     */
    k getProductDetails(String product) {
        if (configProducts.isEmpty() || products == null || products.isEmpty()) {
            Log.d(TAG,"Product List Is Empty");
            return null;
        }

        String productID = configProducts.get(product);
        if (productID == null){
            Log.d(TAG,"No product found with name: " + product);
            return null;
        }

        for (k details : products) {
            if (details.d().equals(productID)) {
                return details;
            }
        }

        // No product found
        Log.d(TAG,"Failed to fetch product details for id: " + productID);
        return null;
    }

    String getProductPrice(String product) {
        k productDetails = getProductDetails(product);

        if (productDetails != null) {
            // Unavailable details yield "" so callers always receive a string.
            return Objects.requireNonNull(productDetails.a()).b();
        }

        return "";
    }

    /**
     * Doubles as a reconnect trigger. Because connecting is asynchronous, the call that starts a
     * connection still returns false.
     */
    public static boolean Is_Initialized(){
        if (!iapManager.isReady) {
            iapManager.startConnection();
        }

        return iapManager.isReady;
    }

    public static void Purchase_Product(String product) {
        iapManager.purchaseProduct(product);
    }

    public static String Get_Product_Price(String product){
        return iapManager.getProductPrice(product);
    }

    /**
     * Reflects only this process's memory: false until a restore or purchase in this session sets
     * it.
     */
    public static boolean RemovedAds(){return iapManager.removedAds;}

    public static void RestoreRemoveAds(){ iapManager.restoreRemoveAds(true); }
}
