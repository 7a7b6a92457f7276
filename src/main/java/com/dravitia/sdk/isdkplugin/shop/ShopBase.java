/*
 * Default shop add-on with empty bodies for init and all three shop operations. A subclass
 * overrides pay and whichever of the other two it supports, and the reported name is "Shop".
 */
package com.dravitia.sdk.isdkplugin.shop;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.shop.params.ConsumePurchaseInfo;
import com.dravitia.sdk.isdkplugin.shop.params.ConsumePurchaseResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdk.isdkplugin.shop.params.PayInfo;
import com.dravitia.sdk.isdkplugin.shop.params.PayResult;
import com.dravitia.sdk.isdkplugin.shop.params.QueryItemInfoResult;
import com.dravitia.sdk.isdkplugin.shop.params.QueryItemInfoSource;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;

public abstract class ShopBase implements IShop {
	@Override
	public void init(ChannelPlugin plugin) {
		
	}

	@Override
	@InvalidMethod
	public void pay(PayInfo payInfo, TaskCallback<PayResult, PayErrorInfo> callback) {
	}

	@Override
	@InvalidMethod
	public void consumePurchase(ConsumePurchaseInfo consumePurchaseInfo, BaseTaskCallback<ConsumePurchaseResult> callback) {
	}

	@Override
	@InvalidMethod
	public void queryItemInfo(QueryItemInfoSource queryItemInfoSource, BaseTaskCallback<QueryItemInfoResult> callback) {
	}

	@Override
	public String getName() {
		// Fixed add-on name; ServedShopBase reports the distinct name "ServedShop".
		return "Shop";
	}

}
