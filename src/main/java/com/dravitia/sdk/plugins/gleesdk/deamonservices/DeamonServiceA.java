package com.dravitia.sdk.plugins.gleesdk.deamonservices;

/**
 * Daemon service A, restarted by the action com.dravitia.gleesdk.apiwrapper.deamonservices.DeamonServiceA.
 */
public class DeamonServiceA extends DeamonService {
}
