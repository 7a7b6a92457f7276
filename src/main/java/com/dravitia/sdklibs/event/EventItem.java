/*
 * Pairs a string key with an ActivityCallback for EventRegister's list.
 */
package com.dravitia.sdklibs.event;

import com.dravitia.androidlibs.ActivityCallback;

public class EventItem<T> {
    public String key;
    public ActivityCallback<T> callback;
}
