/*
 * Wraps an in-app billing helper in a single shared manager. Building the manager starts helper
 * setup; when setup reports success, the callback registers a purchases-updated receiver and
 * queries inventory. Every inventory query, whether started by setup, by queryInventory or by
 * handleActivityResult, reports through one shared callback to the one BillingListener.
 * setupSuccessful gates purchases and disposal, and destroy tears everything down and clears the
 * singleton.
 */
package app.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.eltaria.recorder.pro.modules.billing.IabBroadcastReceiver;
import com.eltaria.recorder.pro.modules.billing.IabHelper;

public class BillingManager implements IabHelper.OnIabSetupFinishedListener {
    /**
     * Cleared by destroy, so a getInstance call after destroy builds a new manager and starts
     * setup again.
     */
    private static BillingManager instance;
    private Context context;
    private IabHelper billingHelper;
    private BroadcastReceiver purchaseReceiver;
    /**
     * True only between a successful setup callback and destroy; while false, launchPurchase does
     * nothing and destroy skips dispose.
     */
    private boolean setupSuccessful;
    /**
     * Receives every inventory result. It is set only through setListener, which ignores null, and
     * nothing in this class clears it.
     */
    private BillingListener listener;

    public interface BillingListener{
        void onInventoryResult(boolean success,Inventory inventory);
    }

    /**
     * The context argument matters only when no instance exists; later calls return the existing
     * manager and ignore it.
     */
    public static BillingManager getInstance(Context context){
        if (instance == null){
            instance = new BillingManager(context);
        }
        return instance;
    }

    private BillingManager(Context context){
        this.context = context.getApplicationContext();
        try {
            if (billingHelper == null){
                String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
                billingHelper = new IabHelper(context,base64EncodedPublicKey);
                // Setup completes later through onIabSetupFinished on this object. An exception
                // while creating or starting the helper is only logged and leaves setupSuccessful
                // false.
                billingHelper.startSetup(this);
            }
        }catch (Exception e){
            DebugLog.logWarningWithTag("iab", "InappBillingManager exception" + e);
        }

    }

    /**
     * The receiver is unregistered first, then the helper is disposed, but only if setup had
     * succeeded, and then all state is reset; a failed unregister is logged and does not stop the
     * rest.
     */
    public void destroy(){
        if (purchaseReceiver != null){
            try {
                AppContextHolder.getAppContext().unregisterReceiver(purchaseReceiver);
            }catch (Exception e){
                DebugLog.logWarningWithTag("iab", "unregisterReceiver exception");
            }
        }
        Log.d("iab", "Destroying helper.");
        if (billingHelper != null && setupSuccessful) {
            billingHelper.dispose();
        }
        billingHelper = null;
        if (instance != null){
            instance = null;
        }
        setupSuccessful = false;
    }

    /**
     * Drops the result when no listener is set. Otherwise a helper cleared by destroy or a failed
     * result reports (false, null), and only a successful query passes the inventory on.
     */
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            Log.d("iab", "Query inventory finished.");
            if (listener == null) return;

            // Have we been disposed of in the meantime?
            if (billingHelper == null && listener != null) {
                listener.onInventoryResult(false,null);
            } else if (result.isFailure()) {
                DebugLog.logWarningWithTag("iab", "Failed to query inventory: " + result);
                listener.onInventoryResult(false,null);
            } else {
                Log.d("iab", "Query inventory was successful.");
                listener.onInventoryResult(true,inventory);
            }

        }
    };

    /**
     *
     * queryInventoryAsync - 异步查询库存
     */
    public void queryInventory(){
        // Expects billingHelper to be non-null, that is, called after construction and before
        // destroy; if a query is already running, this call only logs.
        DebugLog.logWithTag("iab", "queryInventoryAsync.");
        try {
            billingHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            DebugLog.logWithTag("iab", "Error querying inventory. Another async operation in progress.");
        }

    }

    /**
     * handleActivityResult - 在支付流程完成后处理响应
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data){
        // After destroy this returns false without touching the helper. Otherwise it starts a
        // fresh inventory query before handing the result to the helper, and returns the helper's
        // own answer on whether it handled this result.
        if (billingHelper == null) return false;
        try {
            billingHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            DebugLog.logWithTag("iab", "Error querying inventory. Another async operation in progress.");
        }
        return billingHelper != null && billingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public void launchPurchase(Activity activity, String sku ,int requestCode,
                               IabHelper.OnIabPurchaseFinishedListener purchaseListener){
        DebugLog.logWithTag("nowStart","sku:"+sku);

        // Does nothing when setup has not succeeded. The purchase outcome reaches
        // purchaseListener, not BillingListener.
        if (billingHelper == null){
            DebugLog.logWithTag("iab","mHelper is null");
        }else {
            if (setupSuccessful) {
                try {
                    billingHelper.launchPurchaseFlow(activity,sku,requestCode,purchaseListener,"");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    DebugLog.logWithTag("iab", "Error launching purchase flow. Another async operation in progress.");
                }
            }

        }

    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        DebugLog.logWithTag("iab", "Setup finished.");
        // A success that arrives after destroy, with the helper null, changes nothing. On success
        // the flag is set before the receiver is registered and the first query starts, so a
        // listener set after this point misses that first result.
        if (!result.isSuccess()){
            DebugLog.logWithTag("iab", "Problem setting up in-app billing: " + result);
            setupSuccessful = false;
        }else if (billingHelper != null){
            setupSuccessful = true;
            // Its onAction callback is empty, so purchases-updated broadcasts trigger nothing
            // here.
            purchaseReceiver = new IabBroadcastReceiver(new IabBroadcastReceiver.BroadcastListener() {
                @Override
                public void onAction() {

                }
            });
            IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            AppContextHolder.getAppContext().registerReceiver(purchaseReceiver, broadcastFilter);

            DebugLog.log("Setup successful. Querying inventory.");
            queryInventory();
        }
    }

    public void setListener(BillingListener listener) {
        if (listener != null){
            this.listener = listener;
        }
    }
}
