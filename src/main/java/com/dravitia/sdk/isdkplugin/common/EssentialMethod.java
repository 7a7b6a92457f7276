package com.dravitia.sdk.isdkplugin.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method every implementation of the module must have.
 */
@Target(ElementType.METHOD)
public @interface EssentialMethod {
}
