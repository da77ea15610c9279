package com.pririvo.app.event;

/** Posted when any interstitial closes, with its unit's text; nothing in the app reads the text. */
public class InterstitialAdChoseEvent {

    public InterstitialAdChoseEvent(String adUnitText) {
    }
}
