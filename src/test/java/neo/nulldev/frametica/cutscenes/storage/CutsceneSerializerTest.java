/*
 * Round-trips cutscenes through the shared serializer and its frametica folder. Before each test,
 * the folder's files and the in-memory list are cleared. reload clears the list again and reads
 * from disk, so each assertion sees only what was written to the files.
 */
package neo.nulldev.frametica.cutscenes.storage;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import neo.nulldev.frametica.cutscenes.Cutscene;
import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.math.interpolation.InterpolatorFactory.InterpolationType;
import neo.nulldev.frametica.utils.CutsceneUtils;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CutsceneSerializerTest {
    private final CutsceneSerializer serializer = CutsceneUtils.getSerializer();

    @BeforeEach
    void clear() {
        File[] files = new File("frametica").listFiles();
        // Deletes only plain files; a subfolder that is not empty would stay.
        if (files != null) for (File file : files) file.delete();
        serializer.cutscenes.clear();
    }

    private static Cutscene cutscene(String id, float tension) {
        // Every field gets a distinct value, so a swapped or dropped field changes the comparison;
        // whole numbers survive the decimal JSON text exactly.
        List<Position> points = List.of(new Position(1, 2, 3, 10, 20, 5, 70, 500),
                new Position(4, 5, 6, -10, 90, 0, 80, 0), new Position(7, 8, 9, 0, 180, 0, 90, 1500));
        return new Cutscene(id, points, List.of(false, true, false), InterpolationType.LINEAR, tension,
                new Position(0, 64, 0, 0, 45, 0, 70));
    }

    private Cutscene reload(String id) {
        serializer.cutscenes.clear();
        serializer.loadCutsceneData();
        return CutsceneUtils.getCutscene(id);
    }

    @Test
    void savedCutsceneLoadsBackWhole() {
        CutsceneUtils.fromCutscene(cutscene("intro", 0.5f));
        Cutscene loaded = reload("intro");
        Cutscene saved = cutscene("intro", 0.5f);
        for (int i = 0; i < 3; i++) {
            Position a = saved.points.get(i), b = loaded.points.get(i);
            // Boxed lists compare Double, Float and Long values by type and value, so all eight
            // fields are checked at once.
            assertEquals(List.of(a.x, a.y, a.z, a.pitch, a.yaw, a.roll, a.fov, a.waitTime),
                    List.of(b.x, b.y, b.z, b.pitch, b.yaw, b.roll, b.fov, b.waitTime));
        }
        assertEquals(saved.getTeleportFlags(), loaded.getTeleportFlags());
        assertEquals(InterpolationType.LINEAR, loaded.interpolationType);
        assertEquals(0.5f, loaded.bezierTension);
        // A yaw of 45 appears in no point, so this shows that finalPosition itself was restored.
        assertEquals(45, loaded.finalPosition.yaw);
    }

    @Test
    void savingAnIdAgainReplacesIt() {
        CutsceneUtils.fromCutscene(cutscene("intro", 0.5f));
        CutsceneUtils.fromCutscene(cutscene("intro", 0.25f));
        // The second save with the same id overwrites the file, so the reload sees 0.25, not 0.5.
        assertEquals(0.25f, reload("intro").bezierTension);
        assertEquals(1, serializer.cutscenes.size());
    }

    @Test
    void brokenFileDoesNotStopTheOthers() throws Exception {
        CutsceneUtils.fromCutscene(cutscene("intro", 0));
        CutsceneUtils.fromCutscene(cutscene("outro", 0));
        // Written straight to disk, so only the loader ever sees this file.
        Files.writeString(new File("frametica", "broken.json").toPath(), "{ not json");
        assertNotNull(reload("intro"));
        // No second reload is needed, because the previous line already filled the list.
        assertNotNull(CutsceneUtils.getCutscene("outro"));
        // Two, not three: the broken file adds nothing, and loading still goes on past it.
        assertEquals(2, serializer.cutscenes.size());
    }
}
