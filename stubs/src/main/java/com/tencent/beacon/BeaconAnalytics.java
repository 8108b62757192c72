/*
 * Stand-in for the analytics (beacon) service, which is not rebuilt here: it keeps the events it
 * is given, in order, for a test to read.
 */
package com.tencent.beacon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class BeaconAnalytics {

    /** One event as it was given. */
    public static final class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static void onUserAction(String name, Map<String, String> params) {
        events.add(new Event(name, params));
    }

    public static List<Event> events() {
        return new ArrayList<Event>(events);
    }
}
