package com.pririvo.app.event;

/** Posted when any interstitial closes, with its unit's text. */
public class InterstitialAdChoseEvent {

    private final String adUnitText;

    public InterstitialAdChoseEvent(String adUnitText) {
        this.adUnitText = adUnitText;
    }
}
