/*
 * Checks /ft status, a help page out of range, silencing replies with /ft messages toggle, and /ft
 * reset. It also checks that a command source built with level 0 cannot run /ft.
 */
package neo.nulldev.frametica.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.nulldev.frametica.GameTest;
import net.minecraft.commands.CommandSourceStack;

/** Status, help pages, silencing messages and reset. */
class StatusJobTest extends GameTest {
    @BeforeAll
    static void start() {
        startGame(false);
    }

    @Test
    void statusMessagesAndReset() throws Exception {
        type("/ft add");
        String status = typeAll("/ft status");
        assertTrue(status.contains("State: IDLE") && status.contains("Points: 1"), status);
        assertTrue(typeAll("/ft help 9").contains("Invalid page number"));

        type("/ft messages toggle");
        // With replies off, /ft add still adds a point but prints nothing; that second point is
        // why the next add reports Point 3.
        assertEquals(List.of(), type("/ft add"));
        type("/ft messages toggle");
        assertEquals("[FT] SUCCESS: Point 3 added", typeAll("/ft add"));

        type("/ft reset");
        assertTrue(typeAll("/ft status").contains("Points: 0"));
    }

    @Test
    void playersWithoutOperatorRightsAreRefused() throws Exception {
        type("/ft reset");
        type("/ft add");
        // Same player as the typed commands, but built with 0, so only that value differs.
        CommandSourceStack guest = new CommandSourceStack(game.player, game.server, 0);
        game.server.execute(() -> game.server.commands.performCommand(guest, "ft reset"));
        // The dispatcher hides children a source cannot use, so ft is refused like an unknown
        // command.
        await("the refusal", 5000, () -> game.client.chatLines.contains("Unknown or incomplete command, see below for error"));
        // The point added before stays, so the refused reset did not run.
        assertTrue(typeAll("/ft status").contains("Points: 1"));
    }
}
