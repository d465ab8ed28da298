// Stand-in for the Play billing helper, written for this project: no network and no store.
// By default every purchase comes back unpaid; only a test's own call makes it pay.
package com.solvemex.gamesdk.util.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Listeners are called at once on the calling thread. Purchases the store holds are kept in one
 * static Inventory shared by all helpers.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final String ITEM_TYPE_INAPP = "inapp";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private static final Object LOCK = new Object();
    private static boolean paying = false;
    private static Inventory owned = new Inventory();
    private static int orderCounter = 0;

    public IabHelper(Context context, String base64PublicKey) {
    }

    // only a test's own call
    public static void setPaying(boolean pay) {
        synchronized (LOCK) {
            paying = pay;
        }
    }

    // only a test's own call
    public static void addOwnedPurchase(Purchase purchase) {
        synchronized (LOCK) {
            owned.addPurchase(purchase);
        }
    }

    /** Back to the default: not paying, nothing owned. */
    public static void reset() {
        synchronized (LOCK) {
            paying = false;
            owned = new Inventory();
        }
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        if (listener != null) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
        }
    }

    /**
     * Unpaid (the default): a failure result and no purchase. Paying: a new owned purchase of sku
     * with extraData as its developer payload.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        IabResult result;
        Purchase purchase = null;
        synchronized (LOCK) {
            if (paying) {
                orderCounter++;
                purchase = new Purchase(ITEM_TYPE_INAPP, sku, "GPA." + orderCounter, extraData,
                        "token." + orderCounter);
                owned.addPurchase(purchase);
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
            } else {
                result = new IabResult(IABHELPER_USER_CANCELLED, "User cancelled.");
            }
        }
        if (listener != null) {
            listener.onIabPurchaseFinished(result, purchase);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        synchronized (LOCK) {
            if (purchase != null) {
                owned.erasePurchase(purchase.getSku());
            }
        }
        if (listener != null) {
            listener.onConsumeFinished(purchase,
                    new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku "
                            + (purchase == null ? null : purchase.getSku())));
        }
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        synchronized (LOCK) {
            for (Purchase purchase : owned.getAllPurchases()) {
                inventory.addPurchase(purchase);
            }
        }
        if (listener != null) {
            listener.onQueryInventoryFinished(
                    new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
        }
    }

    /** The stand-in starts no activity, so no result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Nothing to release. */
    public void dispose() {
    }
}
