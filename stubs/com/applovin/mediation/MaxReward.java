// Stand-in for AppLovin MAX's MaxReward (AppLovin SDK, not served by any registry here); see README.
package com.applovin.mediation;

/** The reward a rewarded ad grants. */
public interface MaxReward {
}
