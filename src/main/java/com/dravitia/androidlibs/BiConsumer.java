/*
 * Callback that takes two inputs of separate types and returns nothing.
 */
package com.dravitia.androidlibs;

public interface BiConsumer<K,T>{  
	void execute(K inputDataK,T inputDataT);  
}
