/*
 * Base of the tests and of the game-script player: the program started as on a phone, under
 * Robolectric, with the script side of the bridge played by ShadowCocosBridgeAPI.
 */
package play;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
    public void stopTheServer() {
        if (PlayApplication.server != null) PlayApplication.server.stop();
    }

    /** Runs script lines and returns what they printed. */
    protected String run(String... lines) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(play.run(line));
        return out.toString();
    }
}
