// Stand-in for Google Mobile Ads, which no registry reachable here serves. It serves no ads:
// it only lets Indice run. Only the members that Indice calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	public static void initialize(Context context, String applicationCode) {
	}
}
