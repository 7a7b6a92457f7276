/*
 * Forwards served-shop calls to the plugin BusHelper selects for module "servedShop". For pay, it
 * wraps the caller's callbacks so that order events and outcomes are first reported to this
 * plugin's ad tracking and then passed on unchanged. Tracking goes through _plugin, so init must
 * run before pay. User ids for tracking come from the session data GameManager holds, which
 * MyServedUser sets on login; without a session the userId fields stay unset. Tracking calls use
 * EmptyTaskCallback, so their results are ignored.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.servedshop.CheckOrderStateInfo;
import com.dravitia.sdk.isdkplugin.servedshop.CheckOrderStateResult;
import com.dravitia.sdk.isdkplugin.servedshop.ServedShopBase;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayInfo;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.game.GameManager;
import com.dravitia.sdklibs.server.protols.OrderState;
import com.dravitia.sdklibs.server.protols.ServerOrderInfo;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.EmptyTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.linsh.utilseverywhere.g;

public class MyServedShop extends ServedShopBase {

  /**
   * Set by init; read by the pay wrappers to reach getAdTracking().
   */
  protected ChannelPlugin _plugin;

  //<editor-fold desc="override">

  @Override
  public void init(ChannelPlugin plugin) {
    _plugin = plugin;
  }

  @Override
  public void pay(final ServedPayInfo info, final TaskCallback<ServedPayResult, PayErrorInfo> callbacks) {
    // Wrapper around the caller's callbacks. The same object goes both to the chosen plugin and to
    // BusHelper, so each result reaches tracking before it reaches the caller.
    final TaskCallback<ServedPayResult, PayErrorInfo> wrappedCallbacks = new TaskCallback<ServedPayResult, PayErrorInfo>() {
      @Override
      public void onEvent(TaskEventBundle bundle) {
        // Tracking runs only for the "OnOrderCreated" key, whose data is cast to ServerOrderInfo;
        // every event, this one included, is still forwarded to the caller below.
        if (bundle.key.equals("OnOrderCreated")) {
          ServerOrderInfo data = (ServerOrderInfo) bundle.data;
          LogCustomEventParams params = new LogCustomEventParams();
          params.key = "OnPayStart";
          // eventId "88" is shared with the success event; index "10" here and "11" on success
          // tell the two apart.
          params.data.put("eventId", "88");
          params.data.put("index", "10");
          params.data.put("price", "" + info.price);
          params.data.put("priceCNY", "" + info.priceCNY);
          params.data.put("priceUSD", "" + info.priceUSD);
          // Both "amount" and "count" carry info.count.
          params.data.put("amount", "" + info.count);
          params.data.put("count", "" + info.count);
          params.data.put("currency", "" + info.currency);
          params.data.put("title", "" + info.title);
          params.data.put("goodsId", "" + info.goodsId);
          params.data.put("productId", "" + info.productId);
          params.data.put("outTradeNo", "" + data.outTradeNo);
          // The order state is sent as its enum ordinal, written as a decimal string.
          params.data.put("state", "" + data.state.ordinal());
          params.data.put("time", "" + data.createTime);
          _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<>());
          /// onRequestPay
          LogRequestPayParams requestPayParams = new LogRequestPayParams();
          if (GameManager.getInstance().getUserSessionData() != null) {
            requestPayParams.userId = "" + GameManager.getInstance().getUserSessionData().userId;
          }
          requestPayParams.orderNo = data.outTradeNo;
          requestPayParams.coopOrder = info.coopOrder;
          requestPayParams.payWay = data.payWay;
          requestPayParams.payTime = data.createTime;
          // goodsId here is taken from the server order data, while the custom event above uses
          // info.goodsId.
          requestPayParams.goodsId = "" + data.goodsId;
          requestPayParams.price = info.price;
          requestPayParams.count = info.count;
          requestPayParams.currency = info.currency;
          requestPayParams.name = info.title;
          _plugin.getAdTracking().onRequestPay(requestPayParams, new EmptyTaskCallback<>());
        }
        callbacks.onEvent(bundle);
      }

      @Override
      public void onSuccess(ServedPayResult result) {
        LogCustomEventParams params = new LogCustomEventParams();
        params.key = "OnPaySuccess";
        params.data.put("eventId", "88");
        params.data.put("index", "11");
        params.data.put("price", "" + info.price);
        params.data.put("priceCNY", "" + info.priceCNY);
        params.data.put("priceUSD", "" + info.priceUSD);
        params.data.put("amount", "" + info.count);
        params.data.put("count", "" + info.count);
        params.data.put("currency", "" + info.currency);
        params.data.put("title", "" + info.title);
        params.data.put("goodsId", "" + info.goodsId);
        params.data.put("productId", "" + info.productId);
        params.data.put("outTradeNo", "" + result.orderNo);
        // No order state arrives with the result, so the state is reported as the ordinal of
        // OrderState.ok.
        params.data.put("state", "" + OrderState.ok.ordinal());
        params.data.put("time", "" + result.orderCreateTime);
        params.data.put("succ", "" + true);
        _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<>());
        LogPurchasedParams purchasedParams = new LogPurchasedParams();
        if (GameManager.getInstance().getUserSessionData() != null) {
          purchasedParams.userId = "" + GameManager.getInstance().getUserSessionData().userId;
        }

        purchasedParams.orderNo = result.orderNo;
        purchasedParams.coopOrder = info.coopOrder;
        purchasedParams.payWay = result.payWay;
        purchasedParams.payTime = result.orderCreateTime;
        purchasedParams.goodsId = "" + info.goodsId;
        purchasedParams.price = info.price;
        purchasedParams.count = info.count;
        purchasedParams.currency = info.currency;
        purchasedParams.name = info.title;
        purchasedParams.succeed = true;
        // Revenue is unit price times count, e.g. price 6 and count 3 give 18.
        purchasedParams.revenue = purchasedParams.price * purchasedParams.count;

        _plugin.getAdTracking().onPurchased(purchasedParams, new EmptyTaskCallback<>());
        callbacks.onSuccess(result);
      }

      @Override
      public void onFailed(PayErrorInfo errorInfo) {
        LogPurchasedParams params = new LogPurchasedParams();
        if (GameManager.getInstance().getUserSessionData() != null) {
          params.userId = "" + GameManager.getInstance().getUserSessionData().userId;
        }
        // payResult may be null; then payWay, orderNo and payTime are left unset, while the item
        // fields below are still reported.
        if (errorInfo.payResult != null) {
          params.payWay = errorInfo.payResult.payWay;
          params.orderNo = errorInfo.payResult.orderNo;
          params.payTime = errorInfo.payResult.orderCreateTime;
        }
        params.coopOrder = info.coopOrder;
        params.goodsId = "" + info.goodsId;
        params.price = info.price;
        params.count = info.count;
        params.currency = info.currency;
        params.name = info.title;
        // Failures go to the same onPurchased call as successes and are told apart by succeed
        // being false.
        params.succeed = false;
        params.revenue = params.price * params.count;

        _plugin.getAdTracking().onPurchased(params, new EmptyTaskCallback<>());

        // reason must be non-null because equals is called on it; only the "LOGIN_ERROR_NOENV"
        // reason passes the message to g.a before the caller is told.
        if (errorInfo.reason.equals("LOGIN_ERROR_NOENV")) {
          g.a(errorInfo.message);
        }
        callbacks.onFailed(errorInfo);
      }
    };
    // wrappedCallbacks is also given to BusHelper as its own callback, so any result BusHelper
    // reports itself goes through the same tracking.
    BusHelper.foreachFirstPluginSupportTheModule("servedShop",
        (plugin) -> {
          plugin.getServedShop().pay(info, wrappedCallbacks);
        },
        wrappedCallbacks);
  }

  @Override
  public void checkOrderState(CheckOrderStateInfo info, BaseTaskCallback<CheckOrderStateResult> callbacks) {
    // checkOrderState is matched by module and function name, and callbacks pass through with no
    // tracking.
    BusHelper.foreachFirstPluginSupportTheModuleFunc("servedShop", "checkOrderState",
        (plugin) -> {
          plugin.getServedShop().checkOrderState(info, callbacks);
        },
        callbacks);
  }

  //</editor-fold>
}
