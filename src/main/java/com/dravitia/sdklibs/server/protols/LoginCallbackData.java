/*
 * Typed payload of a login response: HttpResponseData is parameterized with ResultData, so the
 * account fields, currency and table settings are read into nested holders with public fields.
 */
package com.dravitia.sdklibs.server.protols;

import com.dravitia.sdklibs.server.HttpGameClient;

public final class LoginCallbackData extends HttpGameClient.HttpResponseData<LoginCallbackData.ResultData> {
    public static class GameCurrency {

        public String diamond;
        public String gold;
        public String seed;
    }

    public static class ResultData {
        /**
         * Typed as Object, so no fixed structure is imposed on these two values.
         */
        public Object ad;
        public Object shareSwitch;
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
        public boolean userNew;

        /**
         * Both nested holders start non-null, so when parsing leaves them unset they are still
         * empty objects and not null.
         */
        public GameCurrency gameCurrency = new GameCurrency();
        public TableConf tableConf = new TableConf();
    }

    public static class TableConf {
        public String tableSign;
    }
}
