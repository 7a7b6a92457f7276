/*
 * Forwards login for module "user" to the plugin BusHelper selects, passing the caller's callbacks
 * through. Every other override here has an empty body, so no plugin is reached and their
 * callbacks are not called from this class.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.user.UserBase;
import com.dravitia.sdk.isdkplugin.user.params.EnterPlatformResult;
import com.dravitia.sdk.isdkplugin.user.params.LoginInfo;
import com.dravitia.sdk.isdkplugin.user.params.LoginResult;
import com.dravitia.sdk.isdkplugin.user.params.RealNameRegisterParams;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

/**
 * Nothing is kept from the plugin given to init, so no method here can reach ad tracking.
 */
public class MyUser extends UserBase {

  //<editor-fold desc="override">

  @Override
  public void init(ChannelPlugin plugin) {

  }

  @Override
  public void login(LoginInfo info, BaseTaskCallback<LoginResult> callbacks) {
    // callbacks also serve as BusHelper's own callback, so whatever it reports reaches the caller
    // directly; unlike MyServedUser, no session data is set on login.
    BusHelper.foreachFirstPluginSupportTheModule("user", (plugin) -> {
          plugin.getUser().login(info, callbacks);
        },
        callbacks);
  }

  @Override
  public void accountSwitch(LoginInfo info, BaseTaskCallback callbacks) {

  }

  @Override
  public void antiAddictionQuery(AnyParams info, BaseTaskCallback callbacks) {

  }

  @Override
  public void bind(LoginInfo info, BaseTaskCallback<LoginResult> callbacks) {

  }

  @Override
  public void enterPlatform(AnyParams info, BaseTaskCallback<EnterPlatformResult> callbacks) {

  }

  @Override
  public void hideToolBar() {

  }

  @Override
  public void logout(AnyParams info, BaseTaskCallback callbacks) {

  }

  @Override
  public void realNameRegister(RealNameRegisterParams param, BaseTaskCallback callbacks) {

  }

  @Override
  public void showToolBar(String place) {

  }

  @Override
  public void submitLoginGameRole(String dataJsonString, BaseTaskCallback callbacks) {

  }

  //</editor-fold>
}
