package com.dravitia.sdklibs.server;

import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.LoginServerResult.ServerData;

/**
 * A concrete subclass keeps the generic type, so parsing by Class fills r as
 * LoginServerResult.ServerData.
 */
public class LoginByOpenIdResult extends HttpGameClient.HttpResponseData<LoginServerResult.ServerData>
{

}
