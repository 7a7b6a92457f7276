/*
 * Callback with no input and no result, run through execute.
 */
package com.dravitia.androidlibs;

public interface Action{  
	void execute();
	
}
