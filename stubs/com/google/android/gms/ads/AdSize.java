// Stand-in for the ad SDK's banner sizes: only the size the screens ask for.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize LARGE_BANNER = new AdSize();
}
