/*
 * Shows a dialog with one icon for each loaded plugin that implements servedUser bind and
 * registers a login launcher view. Tapping an icon passes the bind info and the caller's callback
 * to that plugin's served user and closes the dialog. The constructor fills the icon list first
 * and then wires the close button, so the dialog's result reaches the caller only through that
 * plugin's bind call. After the icons are added, the list's alignment is chosen from how many
 * icons were shown.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import com.dravitia.androidlibs.ResUtil;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitia.androidlibs.SimpleWidgets;
import com.dravitia.androidlibs.view.BaseDialog;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.serveduser.IServedUser;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

// 手动绑定账号界面
public class BindDialog extends BaseDialog
{


    /**
     * _view is used right after super, so the bind_dialog layout must contain views with the list
     * and close_button ids.
     */
    public BindDialog(final ServedBindInfo info, final BaseTaskCallback<LoginServerResult> callback)
    {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "bind_dialog");
        showIcons(info, callback);

        Button close_button = _view.findViewById(
                ResUtil.getId(PluginHelper.getMainActivity(), "close_button"));
        close_button.setOnClickListener(v -> {
            dismiss();
        });
    }

    public void showIcons(final ServedBindInfo info, final BaseTaskCallback<LoginServerResult> callback)
    {
        LinearLayout list = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "list"));
        // Icons follow the order of sdkConfigs, and each plugin gives at most one icon.
        for (AppInfo.SDKConfig config : PluginHelper.getAppInfo().sdkConfigs)
        {
            // 只有已经加载的，并且实现了 bind 的才显示绑定图标
            ChannelPlugin plugin = PluginManager.getInstance().getPlugin(config.name);
            if (plugin == null ||
                    !plugin.isModuleFuncSupport("servedUser", "bind"))
                continue;

            // Plugins with no package info or no registered login launcher view are skipped,
            // because the icon and label come from that view's resource names.
            PackageInfo packageInfo = plugin.getSDKSystem().getPackageInfo();
            if (packageInfo == null)
                continue;
            if (packageInfo.registers == null || packageInfo.registers.login == null)
                continue;
            // Any exception while building one icon is logged, and only that plugin's icon is left
            // out; the loop goes on with the next config.
            try
            {
                PackageInfo.LauncherView launcherView = packageInfo.registers.login;

                int iconId = ResUtil.getDrawableId(_context, launcherView.iconId);
                int nameId = ResUtil.getStringId(_context, launcherView.nameId);
                // With a null parent, the item's root layout params from the click_icon layout are
                // not applied when it is inflated.
                View item = getLayoutInflater().inflate(
                        ResUtil.getLayoutId(PluginHelper.getMainActivity(), "click_icon"),
                        null);
                Button btn = item.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "button"));
                TextView name = item.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "name"));
                btn.setBackgroundResource(iconId);
                name.setText(nameId);

                list.addView(item);

                btn.setOnClickListener(
                        v ->
                        {
                            IServedUser servedUser = plugin.getServedUser();
                            // 此包装回调未传给 bind，bind 直接使用调用方的回调
                            new BaseTaskCallback<LoginServerResult>()
                            {
                                @Override
                                public void onSuccess(LoginServerResult result)
                                {
                                    callback.onSuccess(result);
                                    dismiss();
                                }

                                @Override
                                public void onFailed(ErrorInfo error)
                                {
                                    SimpleWidgets.getInstance().showAlert(
                                            new SimpleWidgets.ShowAlertDialogParams(error.toString()),
                                            () -> {
                                                callback.onFailed(error);
                                                dismiss();
                                            }
                                    );
                                }
                            };
                            // The dialog closes as soon as bind starts, without waiting for the
                            // result, so success or failure reaches the caller only through the
                            // callback given to bind.
                            servedUser.bind(info, callback);
                            dismiss();
                            // The log shows the launcher view's name resource name, not the
                            // resolved text.
                            Log.d("BindDialog", "绑定" + launcherView.nameId);
                        }
                );
            }
            catch (Exception err)
            {
                Log.e("BindDialog", err.getMessage());
                err.printStackTrace();
            }
        }

        // Few icons are centred and more are left-aligned. The cut-off is 3 when ResUtil.isSmallScreen() holds and
        // 2 when ResUtil.isLandscape() holds, so 3 icons are centred only under ResUtil.isSmallScreen().
        if(
                (list.getChildCount() <= 3 && ResUtil.isSmallScreen()) ||
                (list.getChildCount() <= 2 && ResUtil.isLandscape())
        )
        {
            // Both branches set wrap-content FrameLayout params on the list; only the gravity
            // differs. For example, four icons always take the left-aligned branch.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER_HORIZONTAL;
            list.setLayoutParams(params);
        }
        else
        {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.LEFT;
            list.setLayoutParams(params);
        }
    }
}
