package com.dravitia.sdklibs.common;

/**
 * 任意参数: parameters of a call that reads none of its own.
 */
public class AnyParams {
}
