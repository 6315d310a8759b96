/*
 * Drives the shop calls of MainActivity against the billing client, which tests switch between
 * paying and not paying with setPaying. Purchases are followed through the GameData messages the
 * game would receive and through the flags mPurchasing and checkingInventory.
 */
package com.obdevia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class BillingTest extends PluginTestBase {

    @Test
    public void shopItemsAreFetchedOnceSetupIsDone() {
        MainActivity.GetGoogleShopItems();
        idle();
        // Only "increaselives" is expected among the fetched details, so the key set holds exactly
        // that one id.
        assertEquals(Arrays.asList("increaselives"), Arrays.asList(MainActivity.mHelper.skuDetailsHashMap.keySet().toArray()));
        assertEquals("increaselives", MainActivity.mHelper.skuDetailsHashMap.get("increaselives").getSku());
    }

    @Test
    public void unpaidOrFailedPurchaseSendsNothingAndEndsThePurchase() {
        // With paying off (the base class default), the store's answer ends the purchase without
        // any message to the game.
        buy();
        assertTrue(gameData().isEmpty());
        assertFalse(MainActivity.mPurchasing);

        MainActivity.mHelper.CustomDestroy();   // a flow that can't start ends the purchase too
        MainActivity.buyItem("increaselives");
        assertFalse(MainActivity.mPurchasing);
    }

    @Test
    public void paidPurchaseReachesTheGameAndCanBeBoughtAgain() throws Exception {
        BillingClient.setPaying(true);
        MainActivity.GetGoogleShopItems();
        idle();
        MainActivity.buyItem("increaselives");
        MainActivity.buyItem("increaselives");   // ignored: the store has not answered yet
        assertTrue(MainActivity.mPurchasing);
        idle();

        List<String> sent = gameData();
        // One paid product sends five messages, in boughtProduct's argument order: receipt, order
        // id, time, signature, and finally TransactionComplete with the product id.
        assertEquals(5, sent.size());
        // The receipt is the purchase JSON, so its orderId and purchaseTime must match the
        // separate ID and time messages.
        JSONObject receipt = new JSONObject(value(sent.get(0), "TransactionReceipt"));
        assertEquals(receipt.getString("orderId"), value(sent.get(1), "TransactionID"));
        assertEquals(String.valueOf(receipt.getLong("purchaseTime")), value(sent.get(2), "TransactionTime"));
        assertFalse(value(sent.get(3), "TransactionSignature").isEmpty());
        assertEquals("increaselives", value(sent.get(4), "TransactionComplete"));
        assertFalse(MainActivity.mPurchasing);

        buy();
        // A second purchase adds another five messages, for ten in all, which shows the first
        // purchase was consumed and could be bought again.
        assertEquals(10, gameData().size());
    }

    @Test
    public void ownedPurchaseIsRestoredOnceAndNotWhileBuying() {
        // A paid purchase whose answer the game never got: it is gone before the store answers, and
        // the next process starts without a purchase running.
        BillingClient.setPaying(true);
        MainActivity.GetGoogleShopItems();
        idle();
        MainActivity.buyItem("increaselives");
        // Stopping the activity and then clearing mPurchasing stands for a process that died
        // before the store answered.
        stopActivity();
        MainActivity.mPurchasing = false;
        launch();
        int before = gameData().size();

        // While a purchase runs, the check is expected to send nothing but still leave
        // checkingInventory false afterwards.
        MainActivity.mPurchasing = true;
        MainActivity.CheckGooglePurchases();
        idle();
        assertFalse(MainActivity.checkingInventory);
        assertEquals(before, gameData().size());

        MainActivity.mPurchasing = false;
        MainActivity.CheckGooglePurchases();
        assertTrue(MainActivity.checkingInventory);
        MainActivity.CheckGooglePurchases();   // ignored: a check is running
        idle();
        assertFalse(MainActivity.checkingInventory);
        List<String> sent = gameData();
        assertEquals(before + 5, sent.size());
        assertEquals("TransactionComplete increaselives", sent.get(sent.size() - 1));

        // The restored purchase was consumed when it was reported, so a further check adds no
        // messages.
        MainActivity.CheckGooglePurchases();
        idle();
        assertEquals(before + 5, gameData().size());
    }

    private void buy() {
        MainActivity.GetGoogleShopItems();
        idle();
        MainActivity.buyItem("increaselives");
        idle();
    }

    /**
     * Splits a "key value" message, for example "TransactionID abc" gives "abc", after asserting
     * that the message begins with that key.
     */
    private static String value(String message, String key) {
        assertTrue(message, message.startsWith(key + " "));
        return message.substring(key.length() + 1);
    }
}
