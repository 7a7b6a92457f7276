package com.dravitia.sdklibs.common;

/**
 * 任意结果: a result with no content; serialises as {}.
 */
public class AnyResult {
    public static final AnyResult defaultValue = new AnyResult();
}
