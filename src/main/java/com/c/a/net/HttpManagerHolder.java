/*
 * Enum singleton that creates one HttpManager when the enum is first initialised and hands it out.
 */
package com.c.a.net;

enum HttpManagerHolder {
    INSTANCE;
    private HttpManager instance;

    private HttpManagerHolder() {
        instance = new HttpManager((byte) 0);
    }

    final HttpManager getInstance() {
        return instance;
    }

}
