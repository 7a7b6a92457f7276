/*
 * Callback with no input that returns a result through execute.
 */
package com.dravitia.androidlibs;

public interface Supplier<R>{
	R execute();
}
