/*
 * Declares the served user add-on. Login, bind, platform entry and account switching each deliver
 * a LoginServerResult through a callback, and logout takes free-form AnyParams. Three synchronous
 * queries report login state, bind state and the current RecordData.
 */
package com.dravitia.sdk.isdkplugin.serveduser;

import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.LoginServerResult.RecordData;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public interface IServedUser extends ISDKAddon {
	void login(ServedLoginInfo loginInfo, BaseTaskCallback<LoginServerResult> callback);
	void bind(ServedBindInfo bindInfo, BaseTaskCallback<LoginServerResult> callback);
	void enterPlatform(ServedBindInfo bindInfo, BaseTaskCallback<LoginServerResult> callback);
	void accountSwitch(ServedLoginInfo loginInfo, BaseTaskCallback<LoginServerResult> callback);
	/**
	 * The callback here is a raw BaseTaskCallback, so no result type is fixed for logout.
	 */
	void logout(AnyParams logoutInfo, BaseTaskCallback callback);
	
	
	boolean isLogined();
	boolean isBind();
	LoginServerResult.RecordData getRecordData();
}
