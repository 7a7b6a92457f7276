/*
 * Sends a JSON string by POST and hands the outcome to an HttpCallback on the calling thread.
 * openConnection sets five-second timeouts and the JSON content type. postJson writes the body and
 * reads the reply only when the status is 200. Any other status goes to onError with that status,
 * and any thrown error goes to onError with code -1. The connection is then disconnected and both
 * streams are closed.
 */
package com.c.a.net;

import android.text.TextUtils;

import com.track.sdk.util.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
    private static final String TAG = "h";

    public final void postJson(String url, String jsonStr, HttpCallback callback) {
        HttpURLConnection connection = null;
        BufferedReader br = null;
        BufferedWriter wr = null;
        try {
            // openConnection returns null when the URL is malformed or the connection cannot be
            // opened. The connect call then throws a NullPointerException, and the catch below
            // turns it into onError with code -1.
            connection = openConnection(url, "POST");
            connection.connect();



            wr = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
            wr.write(jsonStr);
            wr.flush();
            // Only 200 counts as success. Every other status, including other 2xx codes, goes to
            // onError with the status code and message.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //获取响应的输入流对象
                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                //创建字符串对象,接收输入流对象读取的数据
                StringBuilder builder = new StringBuilder();
                //读取服务器返回过来的json字符串数据
                String msg;
                // Lines are joined without their line breaks. Reading stops at the end of the
                // stream or at the first empty line.
                while (!TextUtils.isEmpty((msg = br.readLine()))) {
                    builder.append(msg);
                }
                //调用回调函数
                callback.onSuccess(builder.toString());
            } else {
                Logger.info(TAG, "response code error:" + connection.getResponseCode());
                callback.onError(new com.pgl.a.b.HttpError(connection.getResponseCode(), connection.getResponseMessage()));
            }
        } catch (Throwable e) {
            Logger.info(TAG, "postRequestByJson error:" + e.getMessage());
            callback.onError(new com.pgl.a.b.HttpError(-1, e.getMessage()));
            e.printStackTrace();
        } finally {
            // The connection is disconnected before the streams are closed. A failure while
            // closing a stream is only printed.
            if (null != connection) {
                connection.disconnect();
            }
            if (wr != null) {
                try {
                    wr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static HttpURLConnection openConnection(String apiUrl, String requestMethod) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(apiUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Both the connect step and the read step time out after 5000 ms.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoInput(true);
            // Output must be enabled so that postJson can write the request body.
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod(requestMethod);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        } catch (Exception e) {
            Logger.info(TAG, "getHttpURLConnection error:" + e.getMessage());
            e.printStackTrace();
        }
        return connection;
    }
}
