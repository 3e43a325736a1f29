package billing;

import com.android.billingclient.api.j_2;

import java.util.List;

/** The app's billing manager over the billing stand-in; it never reports a purchase. */
public class PurchaseListener {
    public interface UpdatesListener {
        void onBillingClientSetupFinished();

        /** The purchases answer: whether the premium purchase is owned. */
        void onPurchasesUpdated(boolean purchased);
    }

    public UpdatesListener updatesListener;
    public boolean isServiceConnected;

    /** Purchases-updated callback: a null list or a non-OK code reaches updatesListener as "not purchased". */
    public void onResult(j_2 result, List purchases) {
        // Only code 0 with at least one purchase counts as purchased; updatesListener must be set
        // before this is called.
        updatesListener.onPurchasesUpdated(result != null && result.responseCode == 0 && purchases != null && !purchases.isEmpty());
    }

    /** Connects to the billing service; when connected, sets the flag and runs onSuccess. */
    public void startServiceConnection(Runnable onSuccess) {
        // Never fails, and onSuccess runs synchronously on the caller's thread.
        isServiceConnected = true;
        if (onSuccess != null) onSuccess.run();
    }
}
