/*
 * Kind 0 starts a MainActivity attempt with index 1; any other kind opens the difficulty menu.
 */
package com.ixnetra;

import android.view.View;

final class MainClickListener implements View.OnClickListener

{
	final MainActivity activity;
	public final int kind;
	
	MainClickListener (final MainActivity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void onClick (final View p1)

	{
		switch (this.kind)
		{
			case 0:
				MainActivity.startAttempt (false, this.activity, 1);
				break;
				
			default:
				// The menu is skipped while a popup is already showing, so repeated clicks don't
				// stack menus.
				if (!MainActivity.popupShowing)
					MainActivity.showDifficultyMenu (this.activity);
		}
	}
}
