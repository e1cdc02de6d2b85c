/*
 * Handles the list entries only when result.b() returns 0 and the list is not null.
 */
package com.ixnetra;

import java.util.List;

final class PurchaseUpdateListener implements r0.y_2
{
    final MainActivity activity;

    PurchaseUpdateListener(MainActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void a(r0.p_2 result, List list) {
		if (result.b() == 0 && list != null) {
			for (r0.w_2 purchase : (List<r0.w_2>) list) {
				// Shows one thank-you alert for each entry that handlePurchases accepts, so two
				// accepted entries show two alerts.
				if (MainActivity.handlePurchases(this.activity, purchase)) {
					this.activity.showAlert ("Thank you for upgrading to premium!");
				}
			}
		}
	}
}
