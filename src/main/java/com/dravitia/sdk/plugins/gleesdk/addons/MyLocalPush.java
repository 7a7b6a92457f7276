/*
 * Local-notification addon that delegates each operation to the LocalPushWrapper.INSTANCE
 * singleton and reports the outcome through the callback. Adding, removing and disabling report
 * success once the wrapper call returns, and only enablePush can fail, when the wrapper returns
 * false. At activity creation it stores the main activity's class name and an intent-filter action
 * in LocalPushSharedData.
 */
package com.dravitia.sdk.plugins.gleesdk.addons;

import android.app.Activity;
import android.os.Bundle;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.ISDKActvityLifeHandler;
import com.dravitia.sdk.isdkplugin.localpush.LocalPushBase;
import com.dravitia.sdk.isdkplugin.localpush.params.AddNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveAllLocalNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveLocalNotifiesParams;
import com.dravitia.sdk.plugins.gleesdk.localpush.LocalPushSharedData;
import com.dravitia.sdk.plugins.gleesdk.localpush.LocalPushWrapper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;

public class MyLocalPush extends LocalPushBase implements ISDKActvityLifeHandler {
    protected static String TAG = "MyLocalPush";
    protected ChannelPlugin _plugin;

    @Override
    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
    }

    @Override
    public void addPushes(AddNotifiesParams params, BaseTaskCallback<AnyResult> callback) {
        LocalPushWrapper.INSTANCE.addLocalNotices(params);
        // Success does not depend on what the wrapper did with params; an exception thrown by the
        // wrapper would skip the callback entirely.
        callback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void removePushesByID(RemoveLocalNotifiesParams params, BaseTaskCallback<AnyResult> callback) {
        LocalPushWrapper.INSTANCE.removeLocalNoticeWithID(params);
        callback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void removeAllPushes(RemoveAllLocalNotifiesParams params, BaseTaskCallback<AnyResult> callback) {
        LocalPushWrapper.INSTANCE.removeAllLocalNotices();
        callback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public boolean isPushEnabled() {
        // Reads the wrapper's state directly, with no callback, so the value reflects the moment
        // of the call.
        return LocalPushWrapper.INSTANCE.isLocalNoticeEnabled();
    }

    @Override
    public void enablePush(AnyParams params, BaseTaskCallback<AnyResult> callback) {
        if(LocalPushWrapper.INSTANCE.enablePush()){
            callback.onSuccess(AnyResult.defaultValue);
        }else{
            // A false result from the wrapper is reported as the user having refused the
            // notification permission.
            callback.onFailed(new ErrorInfo("用户禁止推送权限"));
        }
    }

    @Override
    public void disablePush(AnyParams params, BaseTaskCallback<AnyResult> callback) {
        LocalPushWrapper.INSTANCE.disablePush();
        callback.onSuccess(AnyResult.defaultValue);
    }

    //region -----------Activity生命周期处理-----------------
    @Override
    public void initOnActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The stored name is the activity's fully qualified class name, taken from its component
        // name.
        LocalPushSharedData.getInstance().setMainActivityName(activity, activity.getComponentName().getClassName());
        // The action is the package name with filterStr appended directly, so package
        // com.example.app gives com.example.app followed by filterStr, with no separator added.
        LocalPushSharedData.getInstance().setIntentFilterAction(activity, activity.getPackageName() + LocalPushSharedData.filterStr);
    }
    //endregion ------------Activity生命周期处理-------------
}
