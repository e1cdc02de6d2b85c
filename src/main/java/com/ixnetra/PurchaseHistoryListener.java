/*
 * Passes each entry of the received list to MainActivity.handlePurchases and ignores the boolean
 * it returns; a null list is skipped.
 */
package com.ixnetra;

import java.util.List;

final class PurchaseHistoryListener implements r0.x_2
{
    final MainActivity activity;

    PurchaseHistoryListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a(List list)
    {
        if (list != null)
        {
            for (r0.w_2 purchase: (List<r0.w_2>) list)
            {
                MainActivity.handlePurchases(this.activity, purchase);
            }
        }
    }
}
