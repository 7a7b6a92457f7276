/*
 * Gathers user and game fields that commitCommonAnyWay converts to JSON and merges into every
 * common log event. It is filled from the login session's server data and from GameManager's
 * current game info.
 */
package com.dravitia.sdk.plugins.gleesdk.common;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdklibs.game.GameInfo;
import com.dravitia.sdklibs.game.GameManager;
import com.dravitia.sdklibs.server.protols.LoginServerResult;

public class GleeUserLogDatas {
    public String userId;
    public int gender;
    public long createTime;
    public long channelId;
    public String nickname;
    public String version;
    public long resVersion;
    public long district_id;
    public JSONObject ad;
    public GleeUserLogDatas() {

    }

    public void collectServerData(LoginServerResult.ServerData data) {
        // A null ad leaves any existing value in place.
        if (data.ad != null) {
            this.ad = data.ad;
        }
        this.channelId = data.channelId;
        this.createTime = data.createTime;
        this.gender = data.gender;
        this.nickname = data.nickname;
        // Keeps a userId already set by the caller; otherwise the session's userId is converted to
        // a string.
        if (this.userId == null) {
            this.userId = "" + data.userId;
        }
    }
    public void collectGameInfo() {
        // The result is dereferenced without a check, so game info must be set before a common log
        // is sent.
        GameInfo gameInfo = GameManager.getInstance().getGameInfo();
        resVersion = gameInfo.getResVersion();
        version = gameInfo.getVersion();
        district_id = gameInfo.getDistrictId();
    }
}
