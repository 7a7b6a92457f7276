/*
 * Holds a parsed server reply. parseJson copies the result code and the error message, and it
 * builds an ApiResponseData only when the reply carries a data object, so data stays null
 * otherwise.
 */
package com.c.a.model;

import org.json.JSONObject;

public final class ApiResponse {
        public int code;

        public String message;

        public ApiResponseData data;

        public final void parseJson(JSONObject json) {
            this.code = json.optInt("result");
            this.message = json.optString("error_msg");
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                data = new ApiResponseData();
                data.globalId = dataJson.optString("globalId");
                data.checkResult = dataJson.optBoolean("checkResult");
            }
        }
    }
