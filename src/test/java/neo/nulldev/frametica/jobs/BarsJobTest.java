/*
 * Toggles the cinematic bars on and off and awaits full 24-pixel bars, then none. After the global
 * switch is turned off, a toggle must bring no bars at any moment for a whole second.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;

/** Cinematic bars toggled by hand, and kept away by the global switch. */
class BarsJobTest extends GameTest {
    @BeforeAll
    static void start() {
        startGame(false);
    }

    @Test
    void toggleBringsTheBarsUpAndDownUnlessGloballyOff() throws Exception {
        type("/ft cinematic toggle");
        await("full bars", 5000, () -> frame().barTop() == 24 && frame().barBottom() == 24);
        type("/ft cinematic toggle");
        await("no bars", 5000, () -> frame().barTop() == 0 && frame().barBottom() == 0);

        type("/ft cinematic global off");
        type("/ft cinematic toggle");
        // Sampling every 5 ms for a second checks that the bars stay away throughout, not just at
        // one instant.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            assertEquals(0, frame().barTop() + frame().barBottom(), "bars while globally off");
        }
    }
}
