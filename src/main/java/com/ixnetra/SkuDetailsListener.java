/*
 * Stores the first received entry as the activity's billingListener, which ActionClickListener
 * kind 1 reads; an empty list keeps the previous value.
 */
package com.ixnetra;

import java.util.List;

final class SkuDetailsListener implements r0.v_2
{
    final MainActivity activity;

    SkuDetailsListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a(List list)
    {
        if (list.size() > 0)
        {
            this.activity.billingListener = (r0.u_2) list.get(0);
        }
    }
}
