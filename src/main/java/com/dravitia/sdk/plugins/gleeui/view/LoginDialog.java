/*
 * Shows a non-cancelable picker of login channels and runs the chosen channel's login, reporting
 * the outcome to the caller's callback. The constructor wires the agreement checkbox first, then
 * builds one icon per channel plugin that supports ServedUser login and registers a login launcher
 * view. The isAgree flag is shared between the checkbox listener and every icon listener:
 * unchecking the box dims the list and makes icon clicks do nothing. Either login outcome
 * dismisses this dialog, and a user who is already logged in is first sent through
 * LoginSelRecordDialog to choose between logging in again and switching account.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import com.dravitia.androidlibs.ResUtil;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitia.androidlibs.SimpleWidgets;
import com.dravitia.androidlibs.SimpleWidgets.ShowAlertDialogParams;
import com.dravitia.androidlibs.view.BaseDialog;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.serveduser.IServedUser;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.utils.AppInfo.SDKConfig;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PackageInfo.LauncherView;
import com.dravitia.sdklibs.utils.PluginHelper;

public class LoginDialog extends BaseDialog {
    /**
     * Starts true, so icons respond until the checkbox is first toggled off; every icon click
     * handler reads it before starting a login.
     */
    boolean isAgree = true;

    public LoginDialog(ServedLoginInfo info, BaseTaskCallback<LoginServerResult> callbacks) {
        super(PluginHelper.getMainActivity(), "Glee.Dialog_Alpha", "login_dialog");
        // Neither touching outside nor pressing back closes it, so in this class it is dismissed
        // only from the login result handlers.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.initListener();
        this.showIcons(info, callbacks);
    }

    public void initListener() {
        CheckBox agree_btn = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "agree_btn"));
        TextView rule_btn = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "rule_btn"));
        LoginDialog dialog = this;
        agree_btn.setOnClickListener(v -> {
            // The flag takes the checkbox state after the click, and the list drops to half
            // opacity while unchecked to show that the icons are inactive.
            dialog.isAgree = agree_btn.isChecked();
            LinearLayout list = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "list"));
            if(!dialog.isAgree) {
                list.setAlpha(0.5f);
            }
            else {
                list.setAlpha(1f);
            }
        });
        rule_btn.setOnClickListener(v -> {
            new RuleDialog().show();
        });
    }

    public void showIcons(ServedLoginInfo info, BaseTaskCallback<LoginServerResult> callbacks) {
        LinearLayout list = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "list"));
        // Channels are visited in sdkConfigs order, so icons appear in that order. A channel
        // missing from PluginManager, lacking ServedUser login support or having no
        // registers.login entry gets no icon.
        for (SDKConfig sdkConfig : PluginHelper.getAppInfo().sdkConfigs) {
            ChannelPlugin plugin = PluginManager.getInstance().getPlugin(sdkConfig.name);
            if (plugin == null || !plugin.isModuleFuncSupport("ServedUser", "login")) continue;
            PackageInfo packageInfo = plugin.getSDKSystem().getPackageInfo();
            if (packageInfo == null || packageInfo.registers == null || packageInfo.registers.login == null) continue;
            // A failure while resolving resources or inflating one icon is logged, and only that
            // channel is skipped. Exceptions thrown later inside the click handler are not caught
            // by this try.
            try {
                LauncherView launcherView = packageInfo.registers.login;
                int icon = ResUtil.getDrawableId(_context, launcherView.iconId);
                int name = ResUtil.getStringId(_context, launcherView.nameId);
                View icon_item = getLayoutInflater().inflate(ResUtil.getLayoutId(PluginHelper.getMainActivity(), "click_icon"), null);
                Button btn_icon = icon_item.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "button"));
                TextView tv_name = icon_item.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "name"));
                btn_icon.setBackgroundResource(icon);
                tv_name.setText(name);
                list.addView(icon_item);
                LoginDialog dialog = this;
                btn_icon.setOnClickListener(v -> {
                    // Clicks are ignored while the agreement box is unchecked.
                    if(!this.isAgree) return;
                    IServedUser iServedUser = plugin.getServedUser();
                    // Wraps the caller's callback so that this dialog closes on either outcome. On
                    // failure the error text is shown in an alert first, and the caller hears of
                    // the failure only when the alert's action runs.
                    BaseTaskCallback<LoginServerResult> detachedCallback = new BaseTaskCallback<LoginServerResult>() {
                        @Override
                        public void onSuccess(LoginServerResult loginServerResult) {
                            callbacks.onSuccess(loginServerResult);
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailed(ErrorInfo errorInfo) {
                            SimpleWidgets.getInstance().showAlert(new ShowAlertDialogParams(errorInfo.toString()), () -> {
                                callbacks.onFailed(errorInfo);
                                dialog.dismiss();
                            });
                        }
                    };
                    // A logged-in user sees the stored record and chooses: the first action logs
                    // in again with the same info, and the second switches account. Both report
                    // through detachedCallback.
                    if (iServedUser.isLogined()) {
                        new LoginSelRecordDialog(iServedUser.getRecordData(), () -> {
                            iServedUser.login(info, detachedCallback);
                        }, () -> {
                            iServedUser.accountSwitch(info, detachedCallback);
                        }).show();
                    } else {
                        iServedUser.login(info, detachedCallback);
                    }
                    Log.d("LoginDialog", "登陆" + launcherView.nameId);
                });
            } catch (Exception e) {
                Log.e("LoginDialog", e.getMessage());
                e.printStackTrace();
            }
        }
        // Few icons are centered and more are left-aligned. For example, 3 icons on a small screen
        // pass 3 <= 3 and are centered, while 3 icons in landscape on a screen that is not small
        // fail both tests and are left-aligned.
        if((list.getChildCount() <= 3 && ResUtil.isSmallScreen()) ||
        (list.getChildCount() <= 2 && ResUtil.isLandscape())) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            list.setLayoutParams(layoutParams);
        }
        else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT;
            list.setLayoutParams(layoutParams);
        }
    }
}
