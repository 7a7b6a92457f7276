/*
 * Keeps a public list of key and callback pairs; registerEvent appends one pair per call, so the
 * same key can be registered more than once.
 */
package com.dravitia.sdklibs.event;

import com.dravitia.androidlibs.ActivityCallback;

import java.util.ArrayList;

public class EventRegister {
    public ArrayList<EventItem> items = new ArrayList<>();

    public <T> void registerEvent(String key, ActivityCallback<T> callback) {
        EventItem<T> item = new EventItem<>();
        item.key = key;
        item.callback = callback;
        this.items.add(item);
    }

    public <T> void triggerEvent(String key, T data) {
        for (EventItem eventItem: items) {
            // keys are compared, but no callback is invoked
            eventItem.key.equals(key);
        }
    }
}
