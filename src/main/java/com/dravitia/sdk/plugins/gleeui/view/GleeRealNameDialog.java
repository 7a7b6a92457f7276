/*
 * Collects a name and an ID number and sends them, with userId and the configured app id, as query
 * parameters of a GET to the account server's realNameAuth path, using OkHttp asynchronously. On
 * success, the dialog closes and reports a verified Result, combining the server's age and
 * birthday with the entered text. Any other reply shows a toast and leaves the form open. The
 * close button, hidden when force is true, reports an unverified Result. The loadingId field links
 * the click handler to the network callbacks that dismiss the loading indicator.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import android.net.Uri;
import com.dravitia.androidlibs.ResUtil;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitia.androidlibs.view.BaseDialog;
import com.dravitia.androidlibs.view.LoadingDialogAlt;
import com.dravitia.sdk.plugins.gleeui.MySDKConfig;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GleeRealNameDialog extends BaseDialog   {
    /**
     * Handle returned by showLoading. It is kept as a field so the asynchronous reply handlers can
     * dismiss the same indicator.
     */
    int loadingId;
    public GleeRealNameDialog( final long userId, final boolean force, final GleeNoRealNameAlertDialog.Callback callback) {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "glee_realname_dialog");
        // With setCancelable(false), neither the back key nor an outside tap closes the dialog.
        setCancelable(false);

        Button close_button = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "close_button"));
        close_button.setVisibility(force ? View.GONE : View.VISIBLE);
        close_button.setOnClickListener(v -> {
            dismiss();
            GleeNoRealNameAlertDialog.Result result = new GleeNoRealNameAlertDialog.Result();
            result.isVerified = false;
            callback.run(result);
        });

        final EditText userName = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "user_name"));
        final EditText idCode = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "idcode"));

        Button btn_commit = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "btn_commit"));
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty name is rejected; a name of spaces passes this check.
                if (userName.getText().toString().compareTo("") == 0) {
                    toast("请输入真实姓名");
                    return;
                }
                // Only the length is checked, so any 18 characters pass, while 17 or 19 are
                // rejected before any request is sent.
                if (idCode.getText().toString().length() != 18) {
                    toast("请输入正确的身份证号码");
                    return;
                }

                loadingId = LoadingDialogAlt.showLoading(PluginHelper.getMainActivity());
                OkHttpClient client = new OkHttpClient();
                // The ID number and name are passed through Uri.encode, so spaces and non-ASCII
                // characters are percent-encoded. userId and appid are appended as they are.
                Request request = new Request.Builder().
                        url(MySDKConfig.inst.accountServerUrl
                                + "/user/realNameAuth?userId=" + userId
                                + "&appId=" + MySDKConfig.inst.appid
                                + "&idCardNo=" + Uri.encode(idCode.getText().toString())
                                + "&name=" + Uri.encode(userName.getText().toString())).build();
                Call call = client.newCall(request);
                // OkHttp calls these methods on a background thread. That is why the toasts and
                // the dialog cancel are posted with runOnUiThreadSafe.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LoadingDialogAlt.dismissLoading(loadingId);
                        PluginHelper.runOnUiThreadSafe(new Runnable() {
                            @Override
                            public void run() {
                                // Both a transport error and a reply without a JSON object end
                                // here, leaving the form open for another try.
                                toast("登陆失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Success needs an "ok" key set to true. Any other JSON reply keeps the
                        // dialog open and shows the server's "m" text; a reply with no JSON object
                        // (an error page, an empty body) is taken as a network failure.
                        LoadingDialogAlt.dismissLoading(loadingId);
                        final String body = response.body().string();
                        if (!JSON.isValidObject(body)) {
                            onFailure(call, new IOException("no JSON object in the reply, status " + response.code()));
                            return;
                        }
                        final JSONObject object = JSON.parseObject(body);
                        if (object.containsKey("ok") && object.getBoolean("ok")) {
                            PluginHelper.runOnUiThreadSafe(new Runnable() {
                                @Override
                                public void run() {
                                    GleeRealNameDialog.this.cancel();
                                }
                            });
                            // The "r" object is expected to hold age and birthday. getIntValue
                            // gives 0 when age is absent.
                            JSONObject resultJson = object.getJSONObject("r");
                            GleeNoRealNameAlertDialog.Result result = new GleeNoRealNameAlertDialog.Result();
                            result.isVerified = true;
                            result.age = resultJson.getIntValue("age");
                            result.birthday = resultJson.getString("birthday");
                            // idCard and name come from the entered text, not from the server
                            // reply.
                            result.idCard = idCode.getText().toString();
                            result.name = userName.getText().toString();
                            // The callback runs on the OkHttp thread and may run before the posted
                            // cancel has closed the dialog.
                            callback.run(result);
                        } else {
                            PluginHelper.runOnUiThreadSafe(new Runnable() {
                                @Override
                                public void run() {
                                    // The server's "m" text is shown as given; if the reply has no
                                    // "m", the toast gets a null string.
                                    GleeRealNameDialog.this.toast(object.getString("m"));
                                }
                            });
                        }
                    }
                });

            }
        });

    }

}
