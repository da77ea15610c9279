// Stand-in for MoPub's AdData (MoPub SDK, not served by any registry here): what the host hands a
// custom event; see README.
package com.mopub.mobileads;

import java.util.Map;

public class AdData {

    private final Map<String, String> extras;
    private final Integer adWidth;
    private final Integer adHeight;

    public AdData(Map<String, String> extras, Integer adWidth, Integer adHeight) {
        this.extras = extras;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public Integer getAdWidth() {
        return adWidth;
    }

    public Integer getAdHeight() {
        return adHeight;
    }
}
