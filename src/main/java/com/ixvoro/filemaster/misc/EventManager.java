package com.ixvoro.filemaster.misc;

import com.pririvo.CleanApplication;
import com.pririvo.constant.TrackEvent;

/**
 * The app's analytics events, by group.
 */
public class EventManager {

    public static class BaseEvent {

        /** The first open of the app (the start button is shown). */
        public static void logFirstOpen() {
            TrackEvent.sendEvent(CleanApplication.getContext(), "app_first_open");
        }

        /** Any later open. */
        public static void logAppOpen() {
            TrackEvent.sendEvent(CleanApplication.getContext(), "app_open");
        }
    }
}
