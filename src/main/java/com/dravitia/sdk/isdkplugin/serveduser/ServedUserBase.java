/*
 * Provides inert defaults for the served user add-on. Each asynchronous operation returns without
 * calling its callback, and the state queries report not logged in, not bound and no record data.
 * The add-on name is "ServedUser", and subclasses override the parts they implement.
 */
package com.dravitia.sdk.isdkplugin.serveduser;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.LoginServerResult.RecordData;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public abstract class ServedUserBase implements IServedUser {

	@Override
	public void init(ChannelPlugin plugin) {
		
	}

	@Override
	@InvalidMethod
	public void login(ServedLoginInfo loginInfo, BaseTaskCallback<LoginServerResult> callback) {
		
	}

	@Override
	@InvalidMethod
	public void bind(ServedBindInfo bindInfo, BaseTaskCallback<LoginServerResult> callback) {
		
	}

	@Override
	@InvalidMethod
	public void enterPlatform(ServedBindInfo bindInfo, BaseTaskCallback<LoginServerResult> callback) {
		
	}

	@Override
	@InvalidMethod
	public void accountSwitch(ServedLoginInfo loginInfo, BaseTaskCallback<LoginServerResult> callback) {
		
	}

	@Override
	@InvalidMethod
	public void logout(AnyParams logoutInfo, BaseTaskCallback callback) {
		
	}

	@Override
	@InvalidMethod
	public boolean isLogined() {
		// Returns false, so callers see no session unless a subclass overrides this.
		return false;
	}

	@Override
	public boolean isBind() {
		// This query is not marked @InvalidMethod, but its default still answers false.
		return false;
	}

	@Override
	@InvalidMethod
	public LoginServerResult.RecordData getRecordData() {
		// Null stands for no record, so callers must check for it before reading any fields.
		return null;
	}

	@Override
	public String getName() {
		return "ServedUser";
	}

}
