package com.eltaria.recorder.pro.modules.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.modules.billing.IabHelper;

import app.model.BillingManager;
import app.model.IabResult;
import app.model.Inventory;
import app.model.Prefs;
import app.model.Purchase;

/**
 * The upgrade screen. It buys the pro product through BillingManager; only a purchase that billing
 * confirms sets is_pro_type, which the other screens read to drop ads and unlock sharing and the
 * enhanced recording format.
 */
public class ProActivity extends BaseActivity implements BillingManager.BillingListener,
        IabHelper.OnIabPurchaseFinishedListener {

    /**
     * Only a finished purchase whose SKU equals this string unlocks pro.
     */
    static final String SKU_PRO = "pro_version";
    static final int REQUEST_PURCHASE = 10001;

    private BillingManager billingManager;
    // True once billing has answered an inventory query; until then a buy can't go through.
    private boolean billingReady;
    private TextView statusView;
    private Button buyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity);
        statusView = (TextView) findViewById(R.id.pro_status);
        buyButton = (Button) findViewById(R.id.pro_buy);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click can come only after onCreate returns, so billingManager is set by then.
                // The purchase result comes back through onIabPurchaseFinished.
                billingManager.launchPurchase(ProActivity.this, SKU_PRO, REQUEST_PURCHASE, ProActivity.this);
            }
        });

        billingManager = BillingManager.getInstance(this);
        billingManager.setListener(this);
        // Billing answers its setup before this screen listens, so ask for the inventory again to
        // learn whether billing is there.
        billingManager.queryInventory();
        updateViews();
    }

    @Override
    public void onInventoryResult(boolean success, Inventory inventory) {
        // A failed query marks billing unavailable. Each later answer overwrites the flag.
        billingReady = success;
        updateViews();
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        // All three conditions are needed. Any other outcome, including a purchase of another SKU,
        // only shows the failure toast and leaves is_pro_type as it was.
        if (result.isSuccess() && purchase != null && SKU_PRO.equals(purchase.getSku())) {
            Prefs.putBoolean("is_pro_type", true);
        } else {
            Toast.makeText(this, R.string.pro_purchase_failed, Toast.LENGTH_SHORT).show();
        }
        updateViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results billing does not claim go on to the base class.
        if (!billingManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Billing lives as long as this screen; the next opening sets it up again.
     */
    @Override
    protected void onDestroy() {
        billingManager.destroy();
        super.onDestroy();
    }

    private void updateViews() {
        // The pro check comes first, so an owned upgrade shows as owned even while billing is
        // unavailable.
        boolean isPro = Prefs.getBoolean("is_pro_type", false);
        if (isPro) {
            statusView.setText(R.string.pro_owned);
        } else if (!billingReady) {
            statusView.setText(R.string.pro_billing_unavailable);
        } else {
            statusView.setText("");
        }
        // Only pro status disables the button; billingReady changes just the status text.
        buyButton.setEnabled(!isPro);
    }
}
