// Stand-in for AppLovin MAX's MaxAdViewAdListener (AppLovin SDK, not served by any registry here); see README.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {

    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
