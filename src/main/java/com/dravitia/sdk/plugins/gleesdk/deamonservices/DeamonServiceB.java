package com.dravitia.sdk.plugins.gleesdk.deamonservices;

/**
 * Daemon service B, restarted by the action com.dravitia.gleesdk.apiwrapper.deamonservices.DeamonServiceB.
 */
public class DeamonServiceB extends DeamonService {
}
