package com.dravitia.sdk.isdkplugin.common;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Unique ids for objects the script refers to.
 */
public class MySymbol {
    private static final AtomicLong counter = new AtomicLong();

    public static String genUniqueId() {
        return "" + counter.incrementAndGet();
    }
}
