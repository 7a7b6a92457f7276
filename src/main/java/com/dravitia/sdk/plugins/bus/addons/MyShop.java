/*
 * Forwards each shop call (pay, consumePurchase, queryItemInfo) to the plugin BusHelper selects
 * for module "shop". The caller's callbacks pass through unchanged, so results reach the caller
 * exactly as that plugin reports them, with no tracking added.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.shop.ShopBase;
import com.dravitia.sdk.isdkplugin.shop.params.ConsumePurchaseInfo;
import com.dravitia.sdk.isdkplugin.shop.params.ConsumePurchaseResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdk.isdkplugin.shop.params.PayInfo;
import com.dravitia.sdk.isdkplugin.shop.params.PayResult;
import com.dravitia.sdk.isdkplugin.shop.params.QueryItemInfoResult;
import com.dravitia.sdk.isdkplugin.shop.params.QueryItemInfoSource;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;

public class MyShop extends ShopBase {

  protected ChannelPlugin _plugin;

  //<editor-fold desc="override">

  @Override
  public void init(ChannelPlugin plugin) {
    this._plugin = plugin;
  }

  @Override
  public void pay(final PayInfo info, TaskCallback<PayResult, PayErrorInfo> callbacks) {
    // callbacks is given both to the plugin's pay and to BusHelper as its own callback, so the
    // caller hears from whichever of them reports.
    BusHelper.foreachFirstPluginSupportTheModule("shop",
        (plugin) -> {
          plugin.getShop().pay(info, callbacks);
        },
        callbacks);
  }

  @Override
  public void consumePurchase(ConsumePurchaseInfo info, BaseTaskCallback<ConsumePurchaseResult> callbacks) {
    BusHelper.foreachFirstPluginSupportTheModule("shop",
        (plugin) -> {
          plugin.getShop().consumePurchase(info, callbacks);
        },
        callbacks);
  }
  @Override
  public void queryItemInfo(QueryItemInfoSource source, BaseTaskCallback<QueryItemInfoResult> callbacks) {
    // Item queries follow the same pattern; no ad-tracking events are logged here, unlike
    // MyServedShop.pay.
    BusHelper.foreachFirstPluginSupportTheModule("shop",
        (plugin) -> {
          plugin.getShop().queryItemInfo(source, callbacks);
        },
        callbacks);
  }

  //</editor-fold>

}
