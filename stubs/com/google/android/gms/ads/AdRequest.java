// Stand-in for Google Mobile Ads, which no registry reachable here serves. A request carries
// nothing: no ad is fetched. Only the members that Indice calls.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
