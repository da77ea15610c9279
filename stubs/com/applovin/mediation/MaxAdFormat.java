// Stand-in for AppLovin MAX's MaxAdFormat (AppLovin SDK, not served by any registry here); see README.
package com.applovin.mediation;

public class MaxAdFormat {

    public static final MaxAdFormat BANNER = new MaxAdFormat();
    public static final MaxAdFormat MREC = new MaxAdFormat();

    private MaxAdFormat() {
    }
}
