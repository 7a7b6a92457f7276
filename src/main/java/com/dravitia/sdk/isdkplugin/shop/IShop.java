/*
 * Declares the in-app shop add-on. A payment's callback carries a PayResult on success or a
 * PayErrorInfo on failure. The add-on also consumes a completed purchase and looks up item details
 * from a query source.
 */
package com.dravitia.sdk.isdkplugin.shop;

import com.dravitia.sdk.isdkplugin.common.EssentialMethod;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.shop.params.ConsumePurchaseInfo;
import com.dravitia.sdk.isdkplugin.shop.params.ConsumePurchaseResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdk.isdkplugin.shop.params.PayInfo;
import com.dravitia.sdk.isdkplugin.shop.params.PayResult;
import com.dravitia.sdk.isdkplugin.shop.params.QueryItemInfoResult;
import com.dravitia.sdk.isdkplugin.shop.params.QueryItemInfoSource;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * <h6>描述：</h6>
 * 插件的内购系统接口
 *
 */
public interface IShop extends ISDKAddon {
	@EssentialMethod
	void pay(PayInfo payInfo, TaskCallback<PayResult, PayErrorInfo> callback);
	void consumePurchase(ConsumePurchaseInfo consumePurchaseInfo, BaseTaskCallback<ConsumePurchaseResult> callback);
	void queryItemInfo(QueryItemInfoSource queryItemInfoSource, BaseTaskCallback<QueryItemInfoResult> callback);
}
