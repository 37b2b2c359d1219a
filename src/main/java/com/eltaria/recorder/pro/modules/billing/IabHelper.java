/*
 * STAND-IN for Google Play's in-app billing service. Play's billing service can't be reached here,
 * so this helper's link to it is a plain stand-in that answers as for an unpaid account: setup
 * reports billing unavailable, no purchase flow completes and no purchase is ever owned. Only a
 * test's own call to answerPaidForTest(true) makes it answer paid: setup then succeeds and a
 * purchase flow completes with the product asked for. Nothing in the app calls that method.
 */
package com.eltaria.recorder.pro.modules.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.model.DebugLog;
import app.model.IabResult;
import app.model.Inventory;
import app.model.Purchase;

/**
 * In-app billing helper used by BillingManager: setup, inventory query, purchase flow, activity
 * result and dispose. Every answer comes through the listener the caller passes.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final String TAG = "iab";

    // The stand-in's answer; false (unpaid) unless a test has called answerPaidForTest(true).
    private static boolean answerPaid = false;

    /**
     * For tests only: makes the stand-in answer paid (true) or unpaid (false) from the next setup on.
     */
    static void answerPaidForTest(boolean paid) {
        // Static, so it applies to every helper. A helper that is already set up keeps its answer
        // until its startSetup runs again.
        answerPaid = paid;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * Thrown when an operation starts while another one is still running.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * True only between a successful startSetup and dispose.
     */
    private boolean mSetupDone = false;

    /**
     * The key would verify Play's signed answers; the stand-in's answers are not signed.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // The listener is answered before startSetup returns.
        mSetupDone = answerPaid;
        DebugLog.logWithTag(TAG, "startSetup (stand-in) paid:" + answerPaid);
        listener.onIabSetupFinished(mSetupDone
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
                : new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
    }

    /**
     * The stand-in owns nothing, so a successful query answers an empty inventory.
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // Before setup, after a failed setup or after dispose, the listener gets billing
        // unavailable and a null inventory.
        if (!mSetupDone) {
            listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."), null);
            return;
        }
        // A new empty Inventory on each call, so a successful answer never carries null.
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                new Inventory());
    }

    /**
     * Play's purchase screen can't be shown here: the stand-in answers at once, with the product
     * bought when it answers paid.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        if (!mSetupDone) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."), null);
            return;
        }
        DebugLog.logWithTag(TAG, "launchPurchaseFlow (stand-in) bought sku:" + sku);
        // The Purchase carries only the requested sku.
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku));
    }

    /**
     * The stand-in starts no purchase screen, so no activity result belongs to it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // false tells the caller the result is not for billing, so the caller handles it itself.
        return false;
    }

    public void dispose() {
        // Later queries and purchases answer billing unavailable until startSetup is called again.
        mSetupDone = false;
    }
}
