/*
 * Stand-in for the game script's side of the bridge: the Cocos game's .so exports these natives;
 * here a Robolectric shadow prints each call with its arguments and keeps it for tests.
 */
package play;

import com.dravitia.cocos.bridge.CocosBridgeAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(CocosBridgeAPI.class)
public class ShadowCocosBridgeAPI {
    /** Every native call so far, as printed. */
    public static final List<String> calls = new ArrayList<>();

    static void record(String line) {
        synchronized (calls) {
            calls.add(line);
        }
        System.out.println("<- " + line);
    }

    @Implementation
    protected static void showAlertCallback(String callbackId) {
        record("showAlertCallback id=" + callbackId);
    }

    @Implementation
    protected static void showConfirmCallback(String callbackId, boolean isLeft) {
        record("showConfirmCallback id=" + callbackId + " isLeft=" + isLeft);
    }

    @Implementation
    protected static void showPromptCallback(String callbackId, boolean isLeft, String text) {
        record("showPromptCallback id=" + callbackId + " isLeft=" + isLeft + " text=" + text);
    }

    @Implementation
    protected static void invokeAction(String key, String data, String action) {
        record("invokeAction key=" + key + " action=" + action + " data=" + data);
    }

    @Implementation
    protected static void onEmit(String key, String data) {
        record("onEmit key=" + key + " data=" + data);
    }

    @Implementation
    protected static void onHandleAction(String key, String data) {
        record("onHandleAction key=" + key + " data=" + data);
    }
}
