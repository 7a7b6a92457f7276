/*
 * Picks which platform plugin carries out an account login and remembers that choice across
 * sessions. A login either opens the login dialog or, when a past record exists or auto-login is
 * set, shows a waiting dialog and then hands the login to another plugin's served user after
 * awaitTime milliseconds, unless the user switched account first. Each successful login or bind
 * saves a LastLoginRecord with the winning record's type under getStorageName(), and
 * getCurrentUser reads it back to find the current plugin. The serverData field keeps the last
 * login's server data for bind, and login results reach the caller only after the certification
 * check.
 */
package com.dravitia.sdk.plugins.gleeui.addons;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.dravitia.androidlibs.Action;
import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.androidlibs.ResUtil;
import com.dravitia.androidlibs.SimpleWidgets;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.serveduser.IServedUser;
import com.dravitia.sdk.isdkplugin.serveduser.ServedUserBase;
import com.dravitia.sdk.plugins.gleeui.common.CertificationManager;
import com.dravitia.sdk.plugins.gleeui.model.LastLoginRecord;
import com.dravitia.sdk.plugins.gleeui.view.BindDialog;
import com.dravitia.sdk.plugins.gleeui.view.LoginDialog;
import com.dravitia.sdk.plugins.gleeui.view.LoginingDialog;
import com.dravitia.sdk.plugins.gleeui.view.UserCenterDialog;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class MyServedUser extends ServedUserBase {
    //上次登录返回的serverData，绑定时复用
    LoginServerResult.ServerData serverData;
    /**
     * Set only by init; getStorageName dereferences it, so init must run before any login, bind,
     * record lookup or isLogined call.
     */
    ChannelPlugin plugin;
    //发起平台登录前的等待时间（毫秒）
    int awaitTime = 500;

    @Override public void init(ChannelPlugin plugin) {
        this.plugin = plugin;
    }

    public String getStorageName() {
        // The name is the plugin's own (PackageInfo.name), so the key is "gleeui-lastlogin".
        return plugin.getSDKSystem().getPackageInfo().name + "-lastlogin";
    }

    @Override
    public void login(ServedLoginInfo loginInfo, BaseTaskCallback<LoginServerResult> callback) {
        //看账号服务是否自动登录、静默登录
        Boolean autoLogin = PluginHelper.getBooleanParameter("gleeui.autoLogin", false);
        Boolean silent = PluginHelper.getBooleanParameter("gleeui.silent", false);

        if (autoLogin) { //自动登录
            // May be a record from another configured plugin's served user, not only the one saved
            // as current.
            LoginServerResult.RecordData record = this.getRecordData();
            IServedUser user = null;
            String showName = null;
            if (record == null) { //当前登录信息为空
                //获取配置的登录插件（取第一个有效且不支持绑定的插件）
                for (AppInfo.SDKConfig config : PluginHelper.getAppInfo().sdkConfigs) {
                    // This local shadows the plugin field inside the loop.
                    ChannelPlugin plugin = PluginManager.getInstance().getPlugin(config.name);
                    // The loop stops at the first loaded plugin that does not support binding;
                    // with configs [A supporting bind, B not], B's served user performs the login.
                    if (plugin != null && !plugin.isModuleFuncSupport("servedUser", "bind")) {
                        user = plugin.getServedUser();
                        break;
                    }
                }
                //未指定平台帐号，直接弹窗登录
                if (user == null) {
                    loginByDialog(loginInfo, callback);
                    return;
                }
                // No account name exists yet, so the waiting dialog shows the guest label.
                showName = PluginHelper.getMainActivity().getText(
                        ResUtil.getStringId(PluginHelper.getMainActivity(), "auto_guest")).toString();
            }
            else {
                // record.type is the name of the plugin whose served user repeats the login.
                user = PluginManager.getInstance().getPlugin(record.type).getServedUser();
                //优先显示账号名称，其次昵称，最后gameUserId
                if (record.accountName != null) {
                    showName = record.accountName;
                }
                else if (record.nickName != null) {
                    showName = record.nickName;
                }
                else {
                    showName = record.gameUserId;
                }
            }
            if (!silent) {
                // Shared by the dialog's switch action, the delayed task and the login callbacks.
                // Once it is set, the delegated login either never starts or its result is
                // dropped, so the caller's callback hears only from the login dialog.
                AtomicBoolean userCancel = new AtomicBoolean(false);
                // The switch action does two things: it marks the wait as cancelled and opens the
                // login dialog with the same callback.
                LoginingDialog loginingDialog = new LoginingDialog(showName, () -> {userCancel.set(true); this.loginByDialog(loginInfo, callback);});
                loginingDialog.show();
                // user is assigned more than once above, so a final copy is needed for the lambda
                // to capture it.
                final IServedUser finalUser = user;
                // new Handler() binds to the calling thread's Looper, so login has to be called on
                // a thread that has one, such as the main thread.
                new Handler().postDelayed(() -> {
                    //等待时用户选择了弹窗登录
                    if (userCancel.get()) {
                        return;
                    }
                    finalUser.login(loginInfo, new BaseTaskCallback<LoginServerResult>() {
                        @Override public void onSuccess(LoginServerResult data) {
                            //如果用户点击了“切换账号”，忽略本次登录结果
                            if (!userCancel.get()) {
                                //保存登录记录并检查实名认证
                                serverData = data.serverData;
                                LastLoginRecord lastLoginRecord = new LastLoginRecord();
                                // The saved type is the plugin name that getCurrentUser looks up
                                // later to find the current served user.
                                lastLoginRecord.loginType = data.recordData.type;
                                PlatformUtils.getInstance().save(getStorageName(), JSON.toJSONString(lastLoginRecord));
                                checkCertification(data, callback);
                            }
                        }

                        @Override public void onFailed(ErrorInfo error) {
                            if (!userCancel.get()) {
                                callback.onFailed(error);
                            }
                        }
                    });
                    // The dialog is hidden as soon as the delegated login has been started, not
                    // when it finishes.
                    loginingDialog.hide();
                }, awaitTime);
            }
            else {
                // In silent mode there is no waiting dialog and no chance to switch, so every
                // result is passed on.
                user.login(loginInfo, new BaseTaskCallback<LoginServerResult>() {
                    @Override public void onSuccess(LoginServerResult data) {
                        //保存登录记录并检查实名认证
                        serverData = data.serverData;
                        LastLoginRecord lastLoginRecord = new LastLoginRecord();
                        lastLoginRecord.loginType = data.recordData.type;
                        PlatformUtils.getInstance().save(getStorageName(), JSON.toJSONString(lastLoginRecord));
                        checkCertification(data, callback);
                    }

                    @Override public void onFailed(ErrorInfo error) {
                        callback.onFailed(error);
                    }
                });
            }
        }
        else { //非自动登录
            // Without auto-login, a missing record always leads to the login dialog, even if a
            // login plugin is configured.
            LoginServerResult.RecordData record = this.getRecordData();
            if (record == null) { //当前登录信息为空
                loginByDialog(loginInfo, callback);
            }
            else { //已有登录信息，显示等待框
                IServedUser user = PluginManager.getInstance().getPlugin(record.type).getServedUser();
                String showName;
                //优先显示账号名称，其次昵称，最后gameUserId
                if (record.accountName != null) {
                    showName = record.accountName;
                }
                else if (record.nickName != null) {
                    showName = record.nickName;
                }
                else {
                    showName = record.gameUserId;
                }
                AtomicBoolean userCancel = new AtomicBoolean(false);
                LoginingDialog loginingDialog = new LoginingDialog(showName, () -> {userCancel.set(true); this.loginByDialog(loginInfo, callback);});
                loginingDialog.show();
                // Same delay and cancellation check as the auto-login path.
                new Handler().postDelayed(() -> {
                    //等待时用户选择了弹窗登录
                    if (userCancel.get()) {
                        return;
                    }
                    user.login(loginInfo, new BaseTaskCallback<LoginServerResult>() {
                        @Override public void onSuccess(LoginServerResult data) {
                            //如果用户点击了“切换账号”，忽略本次登录结果
                            if (!userCancel.get()) {
                                //保存登录记录并检查实名认证
                                serverData = data.serverData;
                                LastLoginRecord lastLoginRecord = new LastLoginRecord();
                                lastLoginRecord.loginType = data.recordData.type;
                                PlatformUtils.getInstance().save(getStorageName(), JSON.toJSONString(lastLoginRecord));
                                checkCertification(data, callback);
                            }
                        }

                        @Override public void onFailed(ErrorInfo error) {
                            if (!userCancel.get()) {
                                callback.onFailed(error);
                            }
                        }
                    });
                    loginingDialog.hide();
                }, awaitTime);
            }
        }
    }

    //拉起登录窗
    protected void loginByDialog(ServedLoginInfo loginInfo, BaseTaskCallback<LoginServerResult> callback) {
        // Dialog results are handled like a delegated login: keep serverData, save the type, then
        // run the certification check.
        LoginDialog loginDialog = new LoginDialog(loginInfo, new BaseTaskCallback<LoginServerResult>() {
            @Override public void onSuccess(LoginServerResult data) {
                //保存登录记录并检查实名认证
                serverData = data.serverData;
                LastLoginRecord lastLoginRecord = new LastLoginRecord();
                lastLoginRecord.loginType = data.recordData.type;
                PlatformUtils.getInstance().save(getStorageName(), JSON.toJSONString(lastLoginRecord));
                checkCertification(data, callback);
            }

            @Override public void onFailed(ErrorInfo error) {
                callback.onFailed(error);
            }
        });
        loginDialog.show();
    }

    @Override
    public void bind(ServedBindInfo bindInfo, BaseTaskCallback<LoginServerResult> callback) {
        // Only the saved current user's record counts here; the fallback to other plugins' records
        // in getRecordData is not used.
        LoginServerResult.RecordData cur = this.getCurrentRecordData();
        if (cur == null) {
            callback.onFailed(new ErrorInfo("无法绑定用户，当前未登陆。"));
            return;
        }
        else if (cur.bindingInfo != null && cur.bindingInfo.size() != 0) { //当前帐号类型不支持绑定
            callback.onFailed(new ErrorInfo("无法绑定用户，当前账号类型不支持绑定。"));
            return;
        }
        else { //当前帐号类型支持绑定，拉起绑定窗口
            //复用上一次登录的serverData
            bindInfo.serverData = serverData;
            BindDialog bindDialog = new BindDialog(bindInfo, new BaseTaskCallback<LoginServerResult>() {
                @Override
                public void onSuccess(LoginServerResult data) {
                    // A successful bind replaces the saved type with the bound result's type, but
                    // unlike login it neither updates serverData nor runs the certification check.
                    LastLoginRecord lastLoginRecord = new LastLoginRecord();
                    lastLoginRecord.loginType = data.recordData.type;
                    PlatformUtils.getInstance().save(getStorageName(), JSON.toJSONString(lastLoginRecord));
                    callback.onSuccess(data);
                    // The toast is shown after the caller's callback has already run.
                    SimpleWidgets.getInstance().toast(PluginHelper.getMainActivity().getText(
                            ResUtil.getStringId(PluginHelper.getMainActivity(), "glee_bind_done")).toString());
                }

                @Override public void onFailed(ErrorInfo errorInfo) {
                    callback.onFailed(errorInfo);
                }
            });
            bindDialog.show();
        }
    }

    @Override
    public boolean isLogined() {
        // A record held by any other configured plugin's served user also counts as logged in.
        return this.getRecordData() != null;
    }

    @Override
    public void logout(AnyParams params, BaseTaskCallback callback) {
        //不实现登出动作
        callback.onCancel(null);
    }

    @Override
    public void accountSwitch(ServedLoginInfo loginInfo, BaseTaskCallback callback) {
        // Always opens the login dialog, whatever the auto-login setting or the saved record.
        loginByDialog(loginInfo, callback);
    }

    @Override
    public LoginServerResult.RecordData getRecordData() {
        LoginServerResult.RecordData recordData = this.getCurrentRecordData();
        if (recordData != null) {
            return recordData;
        }
        //如果当前选择的服务器账号没有登录信息，选取其它平台服务器账号的登录信息
        for (AppInfo.SDKConfig config : PluginHelper.getAppInfo().sdkConfigs) {
            ChannelPlugin plugin = PluginManager.getInstance().getPlugin(config.name);
            // Skipping this object keeps the loop from calling this same method again and again.
            if (plugin != null && plugin.getServedUser() != this) {
                if (plugin.getServedUser() != null) {
                    LoginServerResult.RecordData cur = plugin.getServedUser().getRecordData();
                    if (cur != null) {
                        return cur;
                    }
                }
            }
        }
        return null;
    }

    protected LoginServerResult.RecordData getCurrentRecordData() {
        IServedUser user = this.getCurrentUser();
        if (user != null)
            return user.getRecordData();
        else
            return null;
    }

    protected IServedUser getCurrentUser() {
        // Reads the JSON that login, loginByDialog and bind saved under the same key.
        String lastLoginStr = PlatformUtils.getInstance().load(this.getStorageName());
        // With nothing saved, or a saved plugin no longer loaded, there is no current user, and
        // getCurrentRecordData returns null.
        if (lastLoginStr != null) {
            // Only loginType is needed; it names the plugin to look up.
            LastLoginRecord lastLoginRecord = JSON.parseObject(lastLoginStr, LastLoginRecord.class);
            ChannelPlugin lastPlugin = PluginManager.getInstance().getPlugin(lastLoginRecord.loginType);
            if (lastPlugin != null) {
                return lastPlugin.getServedUser();
            }
        }
        return null;
    }

    @Override
    public void enterPlatform(ServedBindInfo bindInfo, BaseTaskCallback callback) {
        LoginServerResult.RecordData cur = this.getCurrentRecordData();
        if (cur == null) {
            callback.onFailed(new ErrorInfo("无法打开用户中心，当前未登陆。"));
            return;
        }
        else { //打开用户中心
            // The flag is true under the same condition that bind uses to allow binding.
            UserCenterDialog userCenterDialog = new UserCenterDialog(bindInfo,cur.bindingInfo == null || cur.bindingInfo.size() == 0, cur);
            // When the dialog asks to bind, the result goes back to the dialog and not to this
            // method's callback.
            userCenterDialog.bindCallback = () -> this.bind(bindInfo, new BaseTaskCallback<LoginServerResult>() {
                @Override public void onSuccess(LoginServerResult loginServerResult) {
                    userCenterDialog.bindingCompleted();
                }

                @Override public void onFailed(ErrorInfo errorInfo) {
                    userCenterDialog.bindingFailed(errorInfo);
                }
            });
            userCenterDialog.show();
            // Success with null is reported as soon as the dialog is shown, not when it closes.
            callback.onSuccess(null);
        }
    }

    public void checkCertification(LoginServerResult data, BaseTaskCallback<LoginServerResult> callback) {
        // The caller's onSuccess runs only when the manager executes this action; no failure is
        // passed on from here, so if the action never runs, the callback never completes.
        CertificationManager.getInstance().checkCertification(data, new Action() {
            @Override public void execute() {
                callback.onSuccess(data);
            }
        });
    }
}
