// Stand-in for Google Mobile Ads, which no registry reachable here serves. The banner is a plain
// view inflated from the layout; it fetches no ad. Only the members that Indice calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
