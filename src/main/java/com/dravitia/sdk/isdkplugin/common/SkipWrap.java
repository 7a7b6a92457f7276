package com.dravitia.sdk.isdkplugin.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks an addon method the script wrapper does not expose.
 */
@Target(ElementType.METHOD)
public @interface SkipWrap {
}
