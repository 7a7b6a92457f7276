/*
 * The start: `mvn -q test -Dtest=GameScript -Dscript=FILE` plays the game script FILE against
 * the program (one command a line, see Player).
 */
package play;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScript extends Played {
    @Test
    public void play() throws Exception {
        String script = System.getProperty("script", "");
        if (script.isEmpty()) throw new IllegalArgumentException("give the script: -Dscript=FILE");
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            play.run(line);
        }
    }
}
