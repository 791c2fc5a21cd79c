// Stand-in for the ad SDK's ad request: no ad service is asked.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
