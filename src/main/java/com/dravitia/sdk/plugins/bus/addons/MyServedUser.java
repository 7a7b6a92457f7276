/*
 * Forwards served-user calls to the plugin BusHelper selects for module "servedUser". Login and
 * account switch wrap the caller's callbacks: on success the result first becomes GameManager's
 * session data, then is reported to ad tracking as a register when the user is new and as a login
 * every time, and only then reaches the caller. Bind adds only the LOGIN_ERROR_NOENV handling. The
 * boolean queries turn a null result into false. init must run first, since the wrappers reach
 * tracking through _plugin.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.serveduser.ServedUserBase;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.game.GameManager;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.EmptyTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.linsh.utilseverywhere.g;

public class MyServedUser extends ServedUserBase {

  /**
   * Set by init; used only by the login and account-switch wrappers.
   */
  protected ChannelPlugin _plugin;

  //<editor-fold desc="override">

  @Override
  public void init(ChannelPlugin plugin) {
    this._plugin = plugin;
  }

  @Override
  public void login(final ServedLoginInfo info,
                    final BaseTaskCallback<LoginServerResult> callbacks) {
    // 对 callbacks 进行拦截以接入 AdTracking
    final BaseTaskCallback<LoginServerResult> wrappedCallbacks = new BaseTaskCallback<LoginServerResult>() {
      @Override
      public void onSuccess(LoginServerResult result) {
        // Stored before tracking and before the caller is told, so the session, and the userId
        // that MyServedShop reads from it, is already in place when the caller continues.
        GameManager.getInstance().setUserSessionData(result.serverData);
        // Register is logged before login, so a new user yields both events in that order;
        // recordData's type and gameUserId feed both.
        if (result.serverData.userNew) {
          _plugin.getAdTracking().onRegister(
              new LogRegisterParams(result.recordData.type, result.recordData.gameUserId), new EmptyTaskCallback<>());
        }
        _plugin.getAdTracking().onLogin(
            new LogLoginParams(result.recordData.type, result.recordData.gameUserId), new EmptyTaskCallback<>());
        callbacks.onSuccess(result);
      }

      @Override
      public void onFailed(ErrorInfo errorInfo) {
        // reason must be non-null because equals is called on it; only this reason passes the
        // message to g.a before the failure is forwarded.
        if (errorInfo.reason.equals("LOGIN_ERROR_NOENV")) {
          g.a(errorInfo.message);
        }
        callbacks.onFailed(errorInfo);
      }
    };
    // The wrapper, not the raw callbacks, is also BusHelper's callback, so results it reports pass
    // through the same handling.
    BusHelper.foreachFirstPluginSupportTheModule("servedUser", (plugin) -> {
          plugin.getServedUser().login(info, wrappedCallbacks);
        },
        wrappedCallbacks);
  }

  @Override
  public void bind(ServedBindInfo info,
                   final BaseTaskCallback<LoginServerResult> callbacks) {
    // Success passes through untouched: bind neither updates session data nor logs tracking
    // events.
    final BaseTaskCallback<LoginServerResult> wrappedCallbacks = new BaseTaskCallback<LoginServerResult>() {
      @Override
      public void onSuccess(LoginServerResult result) {
        callbacks.onSuccess(result);
      }

      @Override
      public void onFailed(ErrorInfo errorInfo) {
        if (errorInfo.reason.equals("LOGIN_ERROR_NOENV")) {
          g.a(errorInfo.message);
        }
        callbacks.onFailed(errorInfo);
      }
    };
    BusHelper.foreachFirstPluginSupportTheModule("servedUser",
        (plugin) -> {
          plugin.getServedUser().bind(info, wrappedCallbacks);
        },
        wrappedCallbacks);
  }

  @Override
  public void enterPlatform(ServedBindInfo info, BaseTaskCallback<LoginServerResult> callbacks) {
    // enterPlatform and logout pass the caller's callbacks through unwrapped.
    BusHelper.foreachFirstPluginSupportTheModule("servedUser",
        (plugin) -> {
          plugin.getServedUser().enterPlatform(info, callbacks);
        },
        callbacks);
  }

  @Override
  public boolean isBind() {
    // The overload without a callback returns the lambda's value; a null Boolean is turned into
    // false below instead of being unboxed.
    Boolean bound = BusHelper.foreachFirstPluginSupportTheModule("servedUser",
        (plugin) -> {
          return plugin.getServedUser().isBind();
        });
    return bound == null ? false : bound;
  }

  @Override
  public boolean isLogined() {
    Boolean logined = BusHelper.foreachFirstPluginSupportTheModule("servedUser",
        (plugin) -> {
          return plugin.getServedUser().isLogined();
        });
    return logined == null ? false : logined;
  }

  @Override
  public void logout(AnyParams loginInfo, BaseTaskCallback callbacks) {
    BusHelper.foreachFirstPluginSupportTheModule("servedUser",
        (plugin) -> {
          plugin.getServedUser().logout(loginInfo, callbacks);
        },
        callbacks);
  }

  @Override
  public void accountSwitch(ServedLoginInfo info, final BaseTaskCallback callbacks) {
    // Same handling as login, typed as BaseTaskCallback<LoginServerResult> so the raw caller
    // callbacks can receive the result.
    final BaseTaskCallback<LoginServerResult> wrappedCallbacks = new BaseTaskCallback<LoginServerResult>() {
      @Override
      public void onSuccess(LoginServerResult result) {
        GameManager.getInstance().setUserSessionData(result.serverData);
        if (result.serverData.userNew) {
          _plugin.getAdTracking().onRegister(
              new LogRegisterParams(result.recordData.type, result.recordData.gameUserId), new EmptyTaskCallback<>());
        }
        _plugin.getAdTracking().onLogin(
            new LogLoginParams(result.recordData.type, result.recordData.gameUserId), new EmptyTaskCallback<>());
        callbacks.onSuccess(result);
      }

      @Override
      public void onFailed(ErrorInfo errorInfo) {
        if (errorInfo.reason.equals("LOGIN_ERROR_NOENV")) {
          g.a(errorInfo.message);
        }
        callbacks.onFailed(errorInfo);
      }
    };
    BusHelper.foreachFirstPluginSupportTheModule("servedUser",
        (plugin) -> {
          plugin.getServedUser().accountSwitch(info, wrappedCallbacks);
        },
        wrappedCallbacks);
  }

  @Override
  public LoginServerResult.RecordData getRecordData() {
    // The record data is returned as BusHelper gives it, with no null default, unlike the boolean
    // queries.
    return BusHelper.foreachFirstPluginSupportTheModule("servedUser",
        (plugin) -> {
          return plugin.getServedUser().getRecordData();
        });
  }

  //</editor-fold>
}
