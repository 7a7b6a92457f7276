package com.dravitia.androidlibs;

/**
 * Callback taking four values and returning nothing.
 */
public interface QuadConsumer<W,K,T,V>{  
	void execute(W inputDataT1,K inputDataT2,T inputDataT3,V inputDataT4);  
}
