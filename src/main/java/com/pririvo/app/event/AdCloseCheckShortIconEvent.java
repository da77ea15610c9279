package com.pririvo.app.event;

/** Posted when the clean-result or boost-result interstitial closes. */
public class AdCloseCheckShortIconEvent {
}
