/*
 * Callback that maps one input to a result through execute.
 */
package com.dravitia.androidlibs;

public interface Function<T,R>{
	R execute(T inputData);
}
