// Stand-in for Google Mobile Ads, which no registry reachable here serves. No ad is ever shown,
// so nothing calls the listener. Only the members that Indice names.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
