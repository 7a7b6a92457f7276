package com.dravitia.sdk.isdkplugin.shop.params;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.linsh.utilseverywhere.StringUtils;

public class PayInfo
{
    public static String TAG = "PayInfo";

    public String productId;
    public String title;
    public String currency;
    public double price;
    public int count;

    public String coopOrder;

    public JSONObject extra = new JSONObject();

    public PayInfo()
    {
    }

    /**
     * Stores the order id as given; over 32 characters only logs a warning and keeps it. When
     * StringUtils.isEmpty(coopOrder) holds, "1234" is stored instead.
     */
    public void setCoopOrder(String coopOrder)
    {
        try
        {
            if (StringUtils.isEmpty(coopOrder))
            {
                coopOrder = "1234";
            }

            this.coopOrder = coopOrder;
            if (coopOrder.length() > 32)
            {
                Log.w(TAG, "coopOrder length shall limitted to 32 letters.");
            }
        }
        catch (Exception e)
        {
            // Any exception is only logged, leaving coopOrder as it was.
            Log.e("", "", e);
        }
    }
}
