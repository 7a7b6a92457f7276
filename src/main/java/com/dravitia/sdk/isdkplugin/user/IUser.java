/*
 * Declares the user-account operations a channel plugin's user addon provides, such as login,
 * logout, binding, account switching, real-name registration and anti-addiction queries. Results
 * come back through a BaseTaskCallback rather than a return value, typed with LoginResult or
 * EnterPlatformResult where one is declared. The two toolbar calls take no callback.
 */
package com.dravitia.sdk.isdkplugin.user;

import com.dravitia.sdk.isdkplugin.common.EssentialMethod;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.user.params.EnterPlatformResult;
import com.dravitia.sdk.isdkplugin.user.params.LoginInfo;
import com.dravitia.sdk.isdkplugin.user.params.LoginResult;
import com.dravitia.sdk.isdkplugin.user.params.RealNameRegisterParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public interface IUser extends ISDKAddon
{
    @EssentialMethod
    void login(LoginInfo params, BaseTaskCallback<LoginResult> baseTaskCallback);

    void logout(AnyParams params, BaseTaskCallback baseTaskCallback);

    void bind(LoginInfo params, BaseTaskCallback<LoginResult> baseTaskCallback);

    void accountSwitch(LoginInfo params, BaseTaskCallback baseTaskCallback);

    void realNameRegister(RealNameRegisterParams params, BaseTaskCallback baseTaskCallback);

    void enterPlatform(AnyParams params, BaseTaskCallback<EnterPlatformResult> baseTaskCallback);

    /**
     * Unlike the other operations, this one takes its parameters as a JSON string instead of a
     * parameter object.
     */
    void submitLoginGameRole(String paramsJson, BaseTaskCallback baseTaskCallback);

    void antiAddictionQuery(AnyParams params, BaseTaskCallback baseTaskCallback);

    void showToolBar(String position);

    void hideToolBar();
}
