// Stand-in for Google's billing library (not served here): the client. No store is reached and
// it answers unpaid: setup succeeds, one product is offered, the history is empty, and a
// launched flow reports a cancelled result with no purchase. Only a test's own call may hand
// purchasesListener a completed purchase.
package r0;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public final class BillingClient {
    public final y_2 purchasesListener;

    public BillingClient(Context context, y_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public void startConnection(h_2 listener) {
        listener.a(new p_2(0));
    }

    public void queryPurchaseHistory(x_2 listener) {
        listener.a(new ArrayList<w_2>());
    }

    public void queryProductDetails(v_2 listener) {
        u_2 premium = new u_2(Collections.singletonList(new t_2("premium")));
        listener.a(Collections.singletonList(premium));
    }

    public p_2 b(Activity activity, n_2 flow) {
        p_2 cancelled = new p_2(1);
        purchasesListener.a(cancelled, null);
        return cancelled;
    }
}
