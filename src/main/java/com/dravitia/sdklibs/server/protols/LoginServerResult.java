/*
 * Holds a login result in three forms: the typed ServerData, a RecordData built from it, and the
 * raw JSON. RecordData.fromServerData copies the fields a stored account record needs. ServerData
 * reuses the currency and table types of LoginCallbackData.
 */
package com.dravitia.sdklibs.server.protols;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class LoginServerResult {

    public ServerData serverData;
    public RecordData recordData;
    public JSONObject rawData;

    public static class ServerData {
        public boolean userNew;
        /**
         * These are boxed Booleans, unlike userNew, so a value that is never set stays null and
         * can be told apart from false.
         */
        public Boolean holidays;
        public Boolean verified;
        public long backupTime;
        public long channelId;
        public long createTime;
        public long dataTimestamp;
        public long userId;
        public long serviceTimestamp;
        public long service24Timestamp;
        public String encryptKey;
        public String token;
        public String openId;
        public String profileImg;
        public String nickname;
        public String custom;
        public String noticeSign;
        public String qa;
        public String gametoken;
        public int followGzh;
        public int gender;
        public int heart;
        public VerifiedInfo verifiedInfo;
        public LoginCallbackData.GameCurrency gameCurrency;
        public LoginCallbackData.TableConf tableConf;
        public ArrayList<BindInfo> bindingInfo;
        /**
         * ad and shareSwitch are JSONObject here, not Object as in LoginCallbackData.
         */
        public JSONObject ad;
        public JSONObject shareSwitch;
    }

    public static class VerifiedInfo {
        public int age;
        public String name;
        public String birthday;
        public String idCard;
    }

    public static class BindInfo {
        public String name;
        public String accountName;
        public int type;
    }

    public static class RecordData {
        public String type;
        public String token;
        public String openId;
        public String head;
        public String nickName;
        public String accountName;
        public String gameUserId;
        public long gameRegDate;
        public ArrayList<LoginServerResult.BindInfo> bindingInfo;

        /**
         * The record of the account the server answered with. type is left to the caller.
         */
        public static RecordData fromServerData(ServerData serverData) {
            // Only nickname, openId, token, bindingInfo, createTime and userId are copied; head
            // and accountName stay null, and a null serverData throws NullPointerException at the
            // first read.
            RecordData record = new RecordData();
            record.nickName = serverData.nickname;
            record.openId = serverData.openId;
            record.token = serverData.token;
            // The list is assigned by reference, so the record and serverData share one list and a
            // change through either shows in both.
            record.bindingInfo = serverData.bindingInfo;
            record.gameRegDate = serverData.createTime;
            // String concatenation turns the long id into decimal text, e.g. userId 1024 becomes
            // "1024".
            record.gameUserId = "" + serverData.userId;
            return record;
        }
    }
}
