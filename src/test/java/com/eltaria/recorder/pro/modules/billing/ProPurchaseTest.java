package com.eltaria.recorder.pro.modules.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.modules.pro.activity.ProActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.model.Prefs;

@RunWith(RobolectricTestRunner.class)
public class ProPurchaseTest {

    private final List<ActivityController<ProActivity>> opened = new ArrayList<>();

    // Closing the screen ends its billing, so the next test sets billing up afresh.
    @After
    public void closeAndUnpaidAgain() {
        for (ActivityController<ProActivity> c : opened) {
            // The screens were left resumed by setup(), so they are taken down in lifecycle order.
            c.pause().stop().destroy();
        }
        // The paid answer is static, so it is put back to make the next test start unpaid.
        IabHelper.answerPaidForTest(false);
    }

    private ProActivity open() {
        // setup() leaves the screen resumed, so clicks reach its views.
        ActivityController<ProActivity> controller = Robolectric.buildActivity(ProActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    private ProActivity openAndBuy() {
        ProActivity activity = open();
        activity.findViewById(R.id.pro_buy).performClick();
        return activity;
    }

    // Against the unpaid stand-in the buy goes nowhere and pro stays locked.
    @Test
    public void unpaidBillingLeavesProLocked() {
        ProActivity activity = openAndBuy();

        // The default of false means a missing key also counts as not pro.
        assertFalse(Prefs.getBoolean("is_pro_type", false));
        assertEquals(activity.getString(R.string.pro_billing_unavailable),
                ((TextView) activity.findViewById(R.id.pro_status)).getText().toString());
    }

    // Once the test makes billing answer paid, the purchase sets is_pro_type, which both
    // preference families read, and the screen shows pro on its next opening.
    @Test
    public void paidPurchaseUnlocksPro() {
        // This must be set before open(), because the screen sets billing up when it opens.
        IabHelper.answerPaidForTest(true);
        openAndBuy();

        assertTrue(Prefs.getBoolean("is_pro_type", false));
        assertTrue(Prefs.getBoolean("is_pro_type", false));
        // Removing the first screen from the list here keeps @After from destroying it a second
        // time.
        opened.remove(0).pause().stop().destroy();
        ProActivity reopened = open();
        assertEquals(reopened.getString(R.string.pro_owned),
                ((TextView) reopened.findViewById(R.id.pro_status)).getText().toString());
        // Once pro is owned, the buy button stays disabled.
        assertFalse(((Button) reopened.findViewById(R.id.pro_buy)).isEnabled());
    }
}
