/*
 * Base of the tests and of the game-script player: the program started as on a phone, under
 * Robolectric, with the script side of the bridge played by ShadowCocosBridgeAPI.
 */
package play;

import android.app.ActivityThread;
import android.app.Instrumentation;

import com.dravitia.androidlibs.activity.ActivityInstrumentation;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = PlayApplication.class, shadows = ShadowCocosBridgeAPI.class,
        instrumentedPackages = "com.dravitia.cocos.bridge")
public abstract class Played {
    protected Player play;

    @Before
    public void startTheProgram() {
        play = new Player().start();
    }

    @After
    public void stopTheServer() throws Exception {
        if (PlayApplication.server != null) PlayApplication.server.stop();
        // The program's activity hack (SDKInit -> DynamicActivityHacker) puts in an
        // Instrumentation with no thread; the host's own teardown needs its original back.
        Field field = ActivityThread.class.getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        Field original = ActivityInstrumentation.class.getDeclaredField("original");
        original.setAccessible(true);
        Object thread = ActivityThread.currentActivityThread();
        while (field.get(thread) instanceof ActivityInstrumentation) {
            field.set(thread, (Instrumentation) original.get(field.get(thread)));
        }
    }

    /** Runs script lines and returns what they printed. */
    protected String run(String... lines) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(play.run(line));
        return out.toString();
    }
}
