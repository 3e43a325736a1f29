package billing;

import com.android.billingclient.api.j_2;

import java.util.List;

/** The app's billing manager over the billing stand-in; it never reports a purchase. */
public class PurchaseListener {
    public interface UpdatesListener {
        void onBillingClientSetupFinished();
    }

    public UpdatesListener updatesListener;
    public boolean isServiceConnected;
    /** Whether the premium purchase is owned; only a purchase result could set it. */
    public boolean purchased;

    /** Purchases-updated callback: a null list or a non-OK code means "not purchased". */
    public void onResult(j_2 result, List purchases) {
        purchased = result != null && result.responseCode == 0 && purchases != null && !purchases.isEmpty();
    }

    /** Connects to the billing service; when connected, sets the flag and runs onSuccess. */
    public void startServiceConnection(Runnable onSuccess) {
        isServiceConnected = true;
        if (onSuccess != null) onSuccess.run();
    }
}
