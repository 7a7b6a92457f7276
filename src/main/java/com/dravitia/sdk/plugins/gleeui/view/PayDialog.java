/*
 * Lists the app's payment channels as icons and, when one is tapped, hands the pay request to that
 * channel's shop and relays the result to the caller's callback. Icons come from each channel
 * plugin that registers a pay launcher view, in sdkConfigs order. A tap shows a global loading
 * indicator, starts the payment and closes this picker at once. The inner callback therefore
 * outlives the dialog and is responsible for removing the loading indicator. Closing with the
 * close button starts no payment and calls no callback.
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

import com.dravitia.androidlibs.view.BaseDialog;
import com.dravitia.androidlibs.view.LoadingDialog;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.servedshop.IServedShop;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayInfo;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.sdklibs.utils.AppInfo.SDKConfig;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PackageInfo.LauncherView;
import com.dravitia.sdklibs.utils.PluginHelper;

public class PayDialog extends BaseDialog {
    public PayDialog(ServedPayInfo payInfo, TaskCallback<ServedPayResult, PayErrorInfo> callbacks) {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "pay_dialog");
        this.showIcons(payInfo, callbacks);
        _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "close_button")).setOnClickListener(v -> dismiss());
    }

    public void showIcons(ServedPayInfo payInfo, TaskCallback<ServedPayResult, PayErrorInfo> callbacks) {
        LinearLayout list = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "list"));
        for (SDKConfig sdkConfig : PluginHelper.getAppInfo().sdkConfigs) {
            ChannelPlugin plugin = PluginManager.getInstance().getPlugin(sdkConfig.name);
            // Unlike the login picker, no module-support check is made here: any plugin with a
            // registers.pay entry gets an icon.
            if (plugin == null) continue;
            PackageInfo packageInfo = plugin.getSDKSystem().getPackageInfo();
            if (packageInfo == null || packageInfo.registers == null || packageInfo.registers.pay == null) continue;
            // A failure while building one icon is logged, and only that channel is skipped. The
            // click handler runs later and is outside this try.
            try {
                LauncherView launcherView = packageInfo.registers.pay;
                int icon = ResUtil.getDrawableId(_context, launcherView.iconId);
                int name = ResUtil.getStringId(_context, launcherView.nameId);
                View icon_item = getLayoutInflater().inflate(ResUtil.getLayoutId(PluginHelper.getMainActivity(), "click_icon"), null);
                Button btn_icon = icon_item.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "button"));
                TextView tv_name = icon_item.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "name"));
                btn_icon.setBackgroundResource(icon);
                tv_name.setText(name);
                list.addView(icon_item);
                btn_icon.setOnClickListener(v -> {
                    IServedShop iServedShop = plugin.getServedShop();
                    // The callback captures the loading id, so the same indicator is dismissed
                    // whichever final result arrives.
                    int loadingId = LoadingDialog.showLoading(PluginHelper.getMainActivity());
                    iServedShop.pay(payInfo, new TaskCallback<ServedPayResult, PayErrorInfo>() {
                        @Override
                        public void onSuccess(ServedPayResult servedPayResult) {
                            LoadingDialog.dismissLoading(loadingId);
                            callbacks.onSuccess(servedPayResult);
                        }

                        @Override
                        public void onFailed(PayErrorInfo payErrorInfo) {
                            LoadingDialog.dismissLoading(loadingId);
                            callbacks.onFailed(payErrorInfo);
                        }

                        @Override
                        public void onCancel(Object o) {
                            LoadingDialog.dismissLoading(loadingId);
                            callbacks.onCancel(o);
                        }

                        // Events pass straight through and leave the loading indicator showing,
                        // because they are not a final result.
                        @Override
                        public void onEvent(TaskEventBundle taskEventBundle) {
                            callbacks.onEvent(taskEventBundle);
                        }
                    });
                    Log.d("PayDialog", "支付" + launcherView.nameId);
                    // The picker closes right after the pay call is issued, without waiting for
                    // its result.
                    dismiss();
                });
            } catch (Exception e) {
                Log.e("PayDialog", e.getMessage());
                e.printStackTrace();
            }
        }
        // This uses the same alignment rule as the login picker. For example, 2 icons in landscape
        // pass 2 <= 2 and are centered, while 4 icons on a large portrait screen fail both tests
        // and are left-aligned.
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
