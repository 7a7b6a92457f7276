/*
 * Gives every served shop method a default body, so subclasses override only what they support.
 * Init and both shop operations do nothing, and the add-on reports the name "ServedShop".
 */
package com.dravitia.sdk.isdkplugin.servedshop;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayInfo;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;

public abstract class ServedShopBase implements IServedShop {
	@Override
	public void init(ChannelPlugin plugin) {
		
	}

	@Override
	@InvalidMethod
	public void pay(ServedPayInfo payInfo, TaskCallback<ServedPayResult, PayErrorInfo> callback) {
	}

	@Override
	@InvalidMethod
	public void checkOrderState(CheckOrderStateInfo checkOrderInfo, BaseTaskCallback<CheckOrderStateResult> callback) {
	}

	@Override
	public String getName() {
		return "ServedShop";
	}

}
