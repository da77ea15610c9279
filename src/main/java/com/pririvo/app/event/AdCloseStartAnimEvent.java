package com.pririvo.app.event;

/** Posted when a guide interstitial logs its impression ("logging") or closes ("close"). */
public class AdCloseStartAnimEvent {

    private final String adStatus;

    public AdCloseStartAnimEvent(String adStatus) {
        this.adStatus = adStatus;
    }

    public String getAdStatus() {
        return adStatus;
    }
}
