package com.dravitia.sdklibs.server.protols;

/**
 * Answer of the account server to a binding.
 */
public class ServedBindResult {
}
