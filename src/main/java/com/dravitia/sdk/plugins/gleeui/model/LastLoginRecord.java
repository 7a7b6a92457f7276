package com.dravitia.sdk.plugins.gleeui.model;

/**
 * The plugin the last login went through (its record type), saved as JSON under
 * "<plugin name>-lastlogin".
 */
public class LastLoginRecord {
    public String loginType;
}
