// Stand-in for MoPub's MoPubReward (MoPub SDK, not served by any registry here); see README.
package com.mopub.common;

/** The reward of a completed rewarded video. */
public class MoPubReward {
}
