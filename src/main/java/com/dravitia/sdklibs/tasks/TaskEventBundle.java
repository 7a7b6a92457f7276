package com.dravitia.sdklibs.tasks;

/**
 * An event a task sends before it ends, e.g. "OnOrderCreated" with the order.
 */
public class TaskEventBundle<T> {
    public String key;
    public T data;

    public TaskEventBundle() {
    }

    public TaskEventBundle(String key, T data) {
        this.key = key;
        this.data = data;
    }
}
