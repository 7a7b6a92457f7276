/*
 * Serves the bus plugin's SDK-system module by combining or forwarding the work of the plugins
 * BusHelper reports for module "sdkSystem". Permission info is merged from each of those plugins.
 * Exit goes to the first one found, or succeeds on its own when there is none. Package info comes
 * from a fixed JSON string that is parsed once and cached in the info field.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdk.isdkplugin.sdksystem.params.MultableSDKRequiredPermissionsInfo;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKExitInfo;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.EmptyTaskCallback;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MySDKSystem extends SDKSystemBase {

  //<editor-fold desc="override">

  @Override
  public SDKRequiredPermissionsInfo getRequiredPermissionsInfo() {
    // Mutable accumulator: each plugin's info is added in turn, and toConst() returns the combined
    // result.
    MultableSDKRequiredPermissionsInfo info = new MultableSDKRequiredPermissionsInfo();
    BusHelper.foreachPluginSupportTheModuleFunc("sdkSystem", "getRequiredPermissionsInfo",
        (plugin) -> {
          info.add(plugin.getSDKSystem().getRequiredPermissionsInfo());
        }, new EmptyTaskCallback<>()
    );
    return info.toConst();
  }

  @Override
  public void exitSDK(AnyParams params, BaseTaskCallback<SDKExitInfo> callbacks) {
    // A null here means no plugin was found, so exit succeeds at once with an empty SDKExitInfo.
    ChannelPlugin firstPlugin = BusHelper.getFirstPluginSupportTheModuleFunc("sdkSystem", "exitSDK");
    if (firstPlugin != null) {
      firstPlugin.getSDKSystem().exitSDK(params, callbacks);
    } else {
      callbacks.onSuccess(new SDKExitInfo());
    }
  }

  @Override
  public PackageInfo getPackageInfo() {
    if (info == null) {
      info = PluginHelper.toJavaObject("{\"name\":\"bus\",\"version\":\"1.0.0\",\"registers\":{},\"parameters\":{}}", PackageInfo.class);
    }
    return info;
  }

  @Override
  public void init(ChannelPlugin plugin) {

  }

  PackageInfo info = null;

  //</editor-fold>
}
