/*
 * When result.b() returns 0, asks MainActivity to query purchases and then product details; any
 * other result does nothing.
 */
package com.ixnetra;

final class SetupFinishedListener implements r0.h_2

{
    final MainActivity activity;

    SetupFinishedListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a(r0.p_2 result)
    {
        if (result.b() == 0)
        {
            MainActivity.queryPurchases(this.activity);
            MainActivity.queryProductDetails(this.activity);
        }
    }
}
