/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): an Activity whose
 * content view is a plain black surface where the engine would draw the game.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static Activity sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        FrameLayout surface = new FrameLayout(this);
        surface.setBackgroundColor(0xFF000000);
        setContentView(surface);
    }

    public static Context getContext() {
        return sContext;
    }
}
