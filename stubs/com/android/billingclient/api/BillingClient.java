// Stand-in for Google Play billing (library 4.x names; the real client binds to the Play Store app,
// which these machines lack): called members only. The store answers unpaid: a purchase flow ends with the
// user cancelling, unless a test has called setPaying(true); then it makes a purchase that stays owned
// until it is consumed. Answers come later on the main thread, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    /** The store's owned, unconsumed purchases by token: like the store, they outlive a client. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static boolean paying = false;
    private static int orders = 0;

    /** For tests only: whether the purchase flows launched from now on are paid. */
    public static void setPaying(boolean pays) {
        paying = pays;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean connected = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        answer(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /** After this, no answer reaches this client's listeners. */
    public void endConnection() {
        connected = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        answer(() -> detailsListener.onSkuDetailsResponse(result(), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return result();
        }
        List<Purchase> bought = null;
        if (paying) {
            Purchase purchase = newPurchase(params.skuDetails.getSku());
            owned.put(purchase.getPurchaseToken(), purchase);
            bought = new ArrayList<>();
            bought.add(purchase);
        }
        // Decided at launch: the answer reflects the store as it was when the flow started.
        List<Purchase> answered = bought;
        int code = answered != null ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED;
        answer(() -> listener.onPurchasesUpdated(new BillingResult(code), answered));
        return result();
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener purchasesListener) {
        List<Purchase> list = new ArrayList<>(owned.values());
        answer(() -> purchasesListener.onQueryPurchasesResponse(result(), list));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        String token = params.getPurchaseToken();
        int code = owned.remove(token) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        answer(() -> consumeListener.onConsumeResponse(new BillingResult(code), token));
    }

    private BillingResult result() {
        return new BillingResult(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    private void answer(Runnable call) {
        mainThread.post(() -> {
            if (connected) {
                call.run();
            }
        });
    }

    private static Purchase newPurchase(String sku) {
        try {
            String json = new JSONObject()
                    .put("orderId", "GPA.STAND-IN." + (++orders))
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .toString();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes("UTF-8"));
            return new Purchase(json, Base64.encodeToString(digest, Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
