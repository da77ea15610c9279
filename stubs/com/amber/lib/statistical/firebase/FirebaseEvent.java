// Stand-in for the Amber library's FirebaseEvent gate (not served by any registry here): registered controllers decide.
package com.amber.lib.statistical.firebase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseEvent {

    private static final FirebaseEvent sInstance = new FirebaseEvent();

    private final List<EventController> mControllers = new CopyOnWriteArrayList<>();

    public static FirebaseEvent getInstance() {
        return sInstance;
    }

    public void addEventController(EventController controller) {
        mControllers.add(controller);
    }

    /** An event passes when any registered controller lets it through. */
    public boolean isEventAllowed(String eventName) {
        for (EventController controller : mControllers) {
            if (controller.isEventAllowed(eventName)) {
                return true;
            }
        }
        return false;
    }
}
