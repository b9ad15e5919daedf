/*
 * Hides the HUD by command outside a cutscene, shows it again, and awaits each state in the
 * rendered frame.
 */
package neo.nulldev.frametica.jobs;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;

/** The HUD hidden by hand outside a cutscene, and shown again. */
class HudJobTest extends GameTest {
    @BeforeAll
    static void start() {
        startGame(false);
    }

    @Test
    void guiHideAndShow() throws Exception {
        // frame() may still be null before the first frame is drawn.
        await("HUD shown", 5000, () -> frame() != null && !frame().hudHidden());
        type("/ft advanced gui hide");
        await("HUD hidden", 5000, () -> frame().hudHidden());
        type("/ft advanced gui show");
        await("HUD shown again", 5000, () -> !frame().hudHidden());
    }
}
