/*
 * Reply type for account binding whose field r is typed as ServedBindResult.
 */
package com.dravitia.sdklibs.server;

import com.dravitia.sdklibs.server.protols.ServedBindResult;

public class BindAccountResult extends HttpGameClient.HttpResponseData<ServedBindResult>
{

}
