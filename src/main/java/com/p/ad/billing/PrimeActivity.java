package com.p.ad.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.guide.animation.SwitchRunnable3;

import billing.PurchaseListener;

import com.android.billingclient.api.e0_2;
import com.ixlevia.widget.TaskRunner;

import java.util.ArrayList;
import java.util.function.Consumer;

/** The subscription offer. Billing never reports a purchase here; a pay click that shows no purchase screen is logged after 10 s. */
public class PrimeActivity extends Activity implements PurchaseListener.UpdatesListener {
    public static int sState;
    public TextView yearlyPlanText;
    public Button payButton;
    public PurchaseListener purchaseListener;
    private boolean waitingForPay;

    /**
     * Starting an activity from a non-Activity context needs a new task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PrimeActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        yearlyPlanText = new TextView(this);
        payButton = new Button(this);
        payButton.setText("Subscribe");
        payButton.setOnClickListener(v -> {
            // Cleared by onPayScreenShown. If it is still set when the 10 s delay ends, no
            // purchase screen showed. Each click posts its own delayed check.
            waitingForPay = true;
            v.postDelayed(new SwitchRunnable3(this, 6), 10000);
        });
        root.addView(yearlyPlanText);
        root.addView(payButton);
        setContentView(root);
        // Paying is offered only once billing answers that the plan is not owned yet.
        payButton.setEnabled(false);
        purchaseListener = new PurchaseListener();
        // Set before connecting, so the setup and purchase callbacks reach this activity.
        purchaseListener.updatesListener = this;
        purchaseListener.startServiceConnection(new TaskRunner(purchaseListener, 7));
    }

    @Override
    public void onBillingClientSetupFinished() {
        new e0_2((Consumer<ArrayList<String>>) prices -> {
            // Only the first price is shown. An empty answer leaves the text unchanged.
            if (!prices.isEmpty()) showYearlyPrice(prices.get(0));
        }, 10).run();
    }

    @Override
    public void onPurchasesUpdated(boolean purchased) {
        // Paying stays possible only while the plan is not owned.
        payButton.setEnabled(!purchased);
    }

    /** Called when the purchase screen shows. */
    public void onPayScreenShown() {
        waitingForPay = false;
    }

    public boolean isWaitingForPay() {
        return waitingForPay;
    }

    /** The price query's answer: shows the yearly price on the UI thread. */
    public void showYearlyPrice(String price) {
        // runOnUiThread runs at once on the UI thread and posts from any other thread.
        runOnUiThread(new app.guide.animation.MultiTaskRunnable(6, price, this));
    }
}
