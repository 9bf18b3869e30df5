package com.drarelin.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The view an ad network's ad is shown in; each network's subclass requests its ad in openAD.
 */
public abstract class AdBaseLayout extends RelativeLayout {
	public AdBaseLayout(Context context) {
		super(context);
	}

	public abstract void openAD();

	public void CloseAd() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	public void HideAd(boolean hide) {
		setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	public void FirstShow() {
		setVisibility(View.VISIBLE);
	}
}
