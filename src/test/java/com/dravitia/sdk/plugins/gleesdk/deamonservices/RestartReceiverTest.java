/*
 * Broadcasts each daemon-service action through run and checks that the output reports the
 * matching service class as started, so each action's name suffix maps to its own service.
 */
package com.dravitia.sdk.plugins.gleesdk.deamonservices;

import org.junit.Test;

import play.Played;

import static org.junit.Assert.assertTrue;

/**
 * J23: the restart receiver's actions start the daemon services.
 */
public class RestartReceiverTest extends Played {
    private static final String ACTION = "com.dravitia.gleesdk.apiwrapper.deamonservices.";

    @Test
    public void eachActionStartsItsOwnDaemonService() throws Exception {
        assertTrue(run("broadcast " + ACTION + "DeamonServiceA").contains("service started: " + DeamonServiceA.class.getName()));
        assertTrue(run("broadcast " + ACTION + "DeamonServiceB").contains("service started: " + DeamonServiceB.class.getName()));
    }
}
