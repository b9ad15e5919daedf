/*
 * Plays a two-point cutscene long enough to type /ft debug player twice during it, and checks that
 * the model leaves the frame and comes back.
 */
package neo.nulldev.frametica.jobs;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;

/** The static player model switched off and on again during a cutscene. */
class StaticPlayerJobTest extends GameTest {
    @BeforeAll
    static void start() {
        startGame(false);
    }

    @Test
    void debugPlayerTogglesTheModel() throws Exception {
        type("/ft add");
        type("/tp 10 64 0");
        type("/ft add");
        type("/ft save s");
        type("/ft play s 30");
        await("model drawn", 5000, () -> frame().model() != null);
        type("/ft debug player");
        await("model gone", 5000, () -> frame().model() == null);
        type("/ft debug player");
        await("model back", 5000, () -> frame().model() != null);
    }
}
