/*
 * Contract for a crash reporting addon. Exceptions, breadcrumbs, user details and custom events
 * are each passed in with a callback that receives an AnyResult.
 */
package com.dravitia.sdk.isdkplugin.sdkcrash;

import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.common.SkipWrap;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.BreadcrumbInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.CrashUserInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.ExceptionInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public interface ISDKCrash extends ISDKAddon {

    /**
     * Report exception.
     */
    void reportException(ExceptionInfo exceptionInfo, BaseTaskCallback<AnyResult> callback);

    /**
     * Report exception object.
     *
     * @param t Throwable/Exception
     */
    @SkipWrap
    void reportException(Throwable t, BaseTaskCallback<AnyResult> callback);

    /**
     * Leave breadcrumb.
     */
    void leaveBreadcrumb(BreadcrumbInfo params, BaseTaskCallback<AnyResult> callback);

    /**
     * Set user information for crash sdk.
     */
    void setUserInfo(CrashUserInfo params, BaseTaskCallback<AnyResult> callback);

    /**
     * Log custom event.
     */
    void logCustomEvent(SimpleLogCustomEventParams params, BaseTaskCallback<AnyResult> callback);
}
