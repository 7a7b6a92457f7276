package com.dravitia.sdk.isdkplugin.channelplugin;

/**
 * Each value equals a field and getter name in ChannelPlugin and its wrapper. getAddon matches
 * these case-insensitively.
 */
public interface ChannelPlugin$Addons {
    String
        SDKSystem="sdkSystem",
        User="user",
        Shop="shop",
        AdTracking="adTracking",
        Analytics="analytics",
        Advert="advert",
        SDKPush="sdkPush",
        SDKCrash="sdkCrash",
        LocalPush="localPush",
        ServedUser="servedUser",
        ServedShop="servedShop",
        CustomService="customService";
}
