/*
 * Callback that discards its argument; used when only the side effects of an OAID fetch matter.
 */
package com.dravitia.androidlibs;

final class NoOpCallback implements Consumer {
    private DeviceInfo owner;

    NoOpCallback(DeviceInfo owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(Object pMessage) {
    }
}
