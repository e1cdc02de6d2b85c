/*
 * Routes a view click by its kind code. Kind 0 starts a MainActivity attempt with index 2. Kind 1
 * builds parameters from the activity's billingListener and passes them with MainActivity.instance
 * to billingClient.b. Any other kind asks an AttemptingRow for a picture. Each branch casts owner,
 * so its runtime type must match the kind.
 */
package com.ixnetra;

import android.util.Log;
import android.view.View;

final class ActionClickListener implements View.OnClickListener
{
	final Object owner;
    public final int kind;

    public ActionClickListener(Object owner, int kind)
	{
        this.kind = kind;
        this.owner = owner;
    }

	@Override
	public void onClick (final View p1)
	{
        switch (kind)
        {
            case 0:
                MainActivity.startAttempt (false, ( (MainActivity)owner), 2);
                break;

			case 1:
            {
                try
				{
					// The sku stays empty when d() is null or empty; otherwise it is the a() of
					// the list's first entry.
					String sku = "";
					if (((MainActivity)owner).billingListener.d() != null && ((MainActivity)owner).billingListener.d().size() > 0)
					{
						sku = ((r0.t_2) ((MainActivity)owner).billingListener.d().get(0)).a();
					}
					r0.j_2 paramsBuilder = r0.k_2.a();
					paramsBuilder.c(((MainActivity)owner).billingListener);
					paramsBuilder.b(sku);
					k1.d_2 products = k1.d_2.f(paramsBuilder.a());
					r0.i_2 flowBuilder = r0.n_2.a();
					flowBuilder.b(products);
					r0.n_2 billingFlowParams = flowBuilder.a();
					((MainActivity)owner).billingClient.b (MainActivity.instance, billingFlowParams);
				}
				catch (Exception e)
				{
					// Any exception from building the parameters or from the b call lands here, so
					// the same message is logged and shown whatever failed.
					Log.e("ixnetra.MainActivity", "**** TrivialDrive Error: Error launching purchase flow. Another async operation in progress.");
					((MainActivity)owner).showAlert("Error: Error launching purchase flow. Another async operation in progress.");
				}
                break;
            }
            
            default:
                ((AttemptingRow) owner).requestPicture ();
		}
	}
}
