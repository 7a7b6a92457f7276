package com.dravitia.sdk.isdkplugin.shop.params;

import com.dravitia.sdklibs.tasks.ErrorInfo;

/**
 * A failed pay, with the order as far as it got.
 */
public class PayErrorInfo extends ErrorInfo {
    public PayResult payResult;
}
