/*
 * Wraps one Google Play billing client for MainActivity's static shop calls. The constructor
 * starts the connection, and onBillingSetupFinished records the answer in isSetupDone.
 * querySkuDetails fills skuDetailsHashMap for the ids in MainActivity.managedShopItems, and
 * launchBillingFlow starts a purchase. Store answers come in through onPurchasesUpdated or
 * queryPurchases, and handlePurchases reports each product to MainActivity.boughtProduct and then
 * consumes the purchase. The class shares state with MainActivity through the static flags
 * mPurchasing and checkingInventory, which these callbacks clear. None of the methods here check
 * isSetupDone themselves, so callers decide when setup is done.
 */
package com.capcom.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.obdevia.plugin.MainActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Owns the connection to Google Play billing for MainActivity's shop calls. There is one instance
 * until CustomDestroy ends the connection; the next getInstance starts a new one.
 */
public class BillingClientLifeCycle implements PurchasesUpdatedListener, BillingClientStateListener {

    private static BillingClientLifeCycle instance = null;

    /** True once setup has answered OK. */
    public boolean isSetupDone = false;

    /** The store's details for each of MainActivity.managedShopItems, by product id. */
    public HashMap<String, SkuDetails> skuDetailsHashMap = new HashMap<String, SkuDetails>();

    /**
     * Built once per instance and never replaced, so an instance keeps the same client for its
     * whole life.
     */
    private final BillingClient billingClient;

    /**
     * The application argument is only used when no instance exists; later calls return the
     * existing instance whatever application they pass.
     */
    public static BillingClientLifeCycle getInstance(Application application) {
        if (instance == null) {
            instance = new BillingClientLifeCycle(application);
        }
        return instance;
    }

    private BillingClientLifeCycle(Application application) {
        billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // The connection answers asynchronously, so isSetupDone stays false until
        // onBillingSetupFinished runs; a caller right after getInstance cannot rely on it yet.
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d("BillingLifecycle", "Setup finished: " + billingResult.getResponseCode());
        // Any response other than OK leaves the flag false, and nothing here retries the
        // connection after a failure or a disconnect.
        isSetupDone = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d("BillingLifecycle", "Service disconnected");
        isSetupDone = false;
    }

    public void querySkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(MainActivity.managedShopItems)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // A failed query or a null list leaves skuDetailsHashMap as it was. Entries from
                // earlier queries are kept, and a product id that comes back again replaces its
                // old details.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
                    Log.e("BillingLifecycle", "Sku details failed: " + billingResult.getResponseCode());
                    return;
                }
                for (SkuDetails details : skuDetailsList) {
                    skuDetailsHashMap.put(details.getSku(), details);
                }
            }
        });
    }

    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The result only tells whether the flow started; a paid, cancelled or failed purchase is
        // reported later through onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        Log.d("BillingLifecycle", "Billing flow launched: " + billingResult.getResponseCode());
        // A flow that did not start gets no purchase answer, so the purchase ends here.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            MainActivity.mPurchasing = false;
        }
    }

    /** The store's answer to a purchase flow, paid or not, ends MainActivity's purchase. */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cleared before the response code is checked, so a cancelled or failed answer ends the
        // purchase just as a paid one does.
        MainActivity.mPurchasing = false;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else {
            Log.d("BillingLifecycle", "No purchase: " + billingResult.getResponseCode());
        }
    }

    /** Reports each owned purchase, then lets MainActivity check again. */
    public void queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    handlePurchases(purchases);
                }
                // Cleared whatever the response, so a failed query still lets the next inventory
                // check run; purchases are only handled when the answer is OK.
                MainActivity.checkingInventory = false;
            }
        });
    }

    /** Each item goes to the game, then is consumed so that it can be bought again. */
    private void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // A purchase holding several product ids reports each one with the same order id,
            // time, receipt and signature.
            for (String sku : purchase.getSkus()) {
                MainActivity.boughtProduct(sku,
                                           purchase.getOrderId(),
                                           purchase.getPurchaseTime(),
                                           purchase.getOriginalJson(),
                                           purchase.getSignature());
            }
            // Consumed once per purchase, after all of its products have been reported. The
            // consume result is only logged, so the game hears nothing if consuming fails.
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    Log.d("BillingLifecycle", "Consumed: " + billingResult.getResponseCode());
                }
            });
        }
    }

    public void CustomDestroy() {
        billingClient.endConnection();
        isSetupDone = false;
        // Clearing the static lets the next getInstance build a new client, while any caller still
        // holding this object keeps a disconnected one whose isSetupDone is false.
        instance = null;
    }
}
