/*
 * Enum singleton that creates the single TurboEvents when the enum is first initialised.
 */
package com.c.a.turbo;

enum TurboEventsHolder {
    INSTANCE;
    private TurboEvents instance;

    private TurboEventsHolder() {
        instance = new TurboEvents((byte) 0);
    }

    final TurboEvents getInstance() {
        return instance;
    }

}
