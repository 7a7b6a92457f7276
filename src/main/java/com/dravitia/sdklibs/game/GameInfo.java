package com.dravitia.sdklibs.game;

/**
 * The running game's version, resource version and district, sent with user log events.
 */
public class GameInfo {
    public String version = "";
    public long resVersion;
    public long districtId;

    public String getVersion() {
        return version;
    }

    public long getResVersion() {
        return resVersion;
    }

    public long getDistrictId() {
        return districtId;
    }
}
