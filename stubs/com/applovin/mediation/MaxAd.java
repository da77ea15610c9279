// Stand-in for AppLovin MAX's MaxAd (AppLovin SDK, not served by any registry here); see README.
package com.applovin.mediation;

/** One loaded ad. */
public interface MaxAd {
}
