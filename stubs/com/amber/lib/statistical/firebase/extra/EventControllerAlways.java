// Stand-in for the Amber library's EventControllerAlways (not served by any registry here): the listed names always pass.
package com.amber.lib.statistical.firebase.extra;

import com.amber.lib.statistical.firebase.EventController;

import java.util.ArrayList;
import java.util.List;

public class EventControllerAlways implements EventController {

    private final List<String> mEventNames;

    public EventControllerAlways(List<String> eventNames) {
        mEventNames = new ArrayList<>(eventNames);
    }

    @Override
    public boolean isEventAllowed(String eventName) {
        return mEventNames.contains(eventName);
    }
}
