/*
 * Declares the served shop add-on. A payment's callback carries either a ServedPayResult or a
 * PayErrorInfo, while the order-state check answers through a single-type callback.
 */
package com.dravitia.sdk.isdkplugin.servedshop;

import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayInfo;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;

public interface IServedShop extends ISDKAddon {
	void pay(ServedPayInfo payInfo, TaskCallback<ServedPayResult, PayErrorInfo> callback);
	void checkOrderState(CheckOrderStateInfo checkOrderInfo, BaseTaskCallback<CheckOrderStateResult> callback);

}
