// Stand-in for the ad SDK's ad listener: the screens override onAdLoaded.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
