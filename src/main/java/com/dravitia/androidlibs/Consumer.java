/*
 * Callback that takes one input and returns nothing, used here for dialog results.
 */
package com.dravitia.androidlibs;

public interface Consumer<T>{  
	void execute(T inputData);  
}
