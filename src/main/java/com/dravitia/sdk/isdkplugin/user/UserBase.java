/*
 * Gives IUser a default implementation in which each operation has an empty body marked
 * @InvalidMethod. A concrete user addon extends this class and overrides only the operations its
 * channel supports. getName reports "User" for every subclass that does not override it.
 */
package com.dravitia.sdk.isdkplugin.user;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.user.params.EnterPlatformResult;
import com.dravitia.sdk.isdkplugin.user.params.LoginInfo;
import com.dravitia.sdk.isdkplugin.user.params.LoginResult;
import com.dravitia.sdk.isdkplugin.user.params.RealNameRegisterParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public abstract class UserBase implements IUser
{
    /**
     * Ignores the plugin argument, so a subclass that needs the owning plugin must override this
     * to keep it.
     */
    @Override
    public void init(ChannelPlugin plugin)
    {
    }

    @Override
    public String getName()
    {
        return "User";
    }

    /**
     * The body is empty and never calls baseTaskCallback, so a caller waiting for a login result
     * gets no reply unless a subclass overrides this.
     */
    @Override
    @InvalidMethod
    public void login(LoginInfo params, BaseTaskCallback<LoginResult> baseTaskCallback)
    {

    }

    @Override
    @InvalidMethod
    public void logout(AnyParams params, BaseTaskCallback baseTaskCallback)
    {

    }

    @Override
    @InvalidMethod
    public void bind(LoginInfo params, BaseTaskCallback<LoginResult> baseTaskCallback)
    {

    }

    @Override
    @InvalidMethod
    public void accountSwitch(LoginInfo params, BaseTaskCallback baseTaskCallback)
    {

    }

    @Override
    @InvalidMethod
    public void realNameRegister(RealNameRegisterParams params, BaseTaskCallback baseTaskCallback)
    {

    }

    @Override
    @InvalidMethod
    public void enterPlatform(AnyParams params, BaseTaskCallback<EnterPlatformResult> baseTaskCallback)
    {

    }

    @Override
    @InvalidMethod
    public void submitLoginGameRole(String paramsJson, BaseTaskCallback baseTaskCallback)
    {

    }

    @Override
    @InvalidMethod
    public void antiAddictionQuery(AnyParams params, BaseTaskCallback baseTaskCallback)
    {

    }

    @Override
    @InvalidMethod
    public void showToolBar(String position)
    {

    }

    @Override
    @InvalidMethod
    public void hideToolBar()
    {

    }
}
