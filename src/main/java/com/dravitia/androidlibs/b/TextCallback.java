/*
 * Single-method callback that receives a string result.
 */
package com.dravitia.androidlibs.b;

public interface TextCallback {
    void onText(String text);
}
