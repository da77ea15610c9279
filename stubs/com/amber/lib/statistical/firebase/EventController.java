// Stand-in for the Amber library's Firebase event controller type (not served by any registry here).
package com.amber.lib.statistical.firebase;

public interface EventController {

    /** Whether this controller lets the event through to Firebase. */
    boolean isEventAllowed(String eventName);
}
