/*
 * Keeps the cutscenes in a public in-memory list and mirrors each one to its own pretty-printed
 * JSON file in a frametica folder under the working directory. Cutscene and the private
 * CutsceneFile record are converted field for field. Loading reads the record back with Gson and
 * builds a Cutscene from it. Writing builds the record and serializes it. fromCutscene is the
 * usual way in, because it updates the list and the disk together. saveCutsceneData rewrites every
 * listed cutscene.
 */
package neo.nulldev.frametica.cutscenes.storage;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.logging.LogUtils;

import neo.nulldev.frametica.cutscenes.Cutscene;
import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.math.interpolation.InterpolatorFactory.InterpolationType;

import org.slf4j.Logger;

/**
 * Keeps cutscenes in memory and stores each one as frametica/&lt;id&gt;.json in the game folder.
 */
public class CutsceneSerializer {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Relative path, so the folder sits in whatever directory the game was started from.
     */
    private static final File FOLDER = new File("frametica");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** The shape of a cutscene file. */
    private record CutsceneFile(String id, List<Position> points, List<Boolean> teleportFlags,
                                InterpolationType interpolationType, float bezierTension, Position finalPosition) {}

    /**
     * Public and mutable; the tests clear it directly before reloading.
     */
    public final List<Cutscene> cutscenes = new ArrayList<>();

    /** Adds every readable cutscene file to cutscenes; unreadable ones are skipped. */
    public void loadCutsceneData() {
        // listFiles gives null when the folder does not exist yet, for example before the first
        // save.
        File[] files = FOLDER.listFiles((folder, name) -> name.endsWith(".json"));
        // Appends without clearing first, so calling it twice adds each file's cutscene a second
        // time; the tests clear the list before reloading.
        if (files == null) return;
        for (File file : files) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                // Malformed JSON throws here, and an empty file makes Gson return null, which
                // fails on the next line; both land in the catch.
                CutsceneFile data = GSON.fromJson(reader, CutsceneFile.class);
                cutscenes.add(new Cutscene(data.id, data.points, data.teleportFlags,
                        data.interpolationType, data.bezierTension, data.finalPosition));
            } catch (Exception e) {
                // Logs only the exception text, not a stack trace, and goes on with the next file.
                LOGGER.warn("[Frametica] Skipping unreadable cutscene file {}: {}", file, e.toString());
            }
        }
    }

    /** Writes every cutscene in cutscenes to its file. */
    public void saveCutsceneData() {
        // A failing write throws out of forEach, so the cutscenes after it in the list are not
        // written.
        cutscenes.forEach(this::write);
    }

    /** Puts the cutscene in place of any with the same id and writes it. */
    public void fromCutscene(Cutscene cutscene) {
        // Removing first leaves one entry per id for cutscenes added here; saving "intro" twice
        // leaves a list of size 1.
        cutscenes.removeIf(other -> other.cutsceneId.equals(cutscene.cutsceneId));
        cutscenes.add(cutscene);
        // The list is updated before the write, so if writing throws, memory already holds the new
        // version.
        write(cutscene);
    }

    /**
     * Linear scan that returns the first matching id, or null if none matches.
     */
    public Cutscene getCutscene(String id) {
        for (Cutscene cutscene : cutscenes) {
            if (cutscene.cutsceneId.equals(id)) return cutscene;
        }
        return null;
    }

    private void write(Cutscene cutscene) {
        File file = new File(FOLDER, cutscene.cutsceneId + ".json");
        // Normalizing folds "..": an id of "../x" gives "frametica/../x.json", which becomes
        // "x.json" and fails the prefix check.
        if (!file.toPath().normalize().startsWith(FOLDER.toPath())) {
            throw new IllegalArgumentException("Cutscene id leaves the frametica folder: " + cutscene.cutsceneId);
        }
        // Files.newBufferedWriter does not create parent folders, so the folder must exist before
        // the write.
        FOLDER.mkdirs();
        // The default open options truncate an existing file, so the new JSON fully replaces the
        // old one.
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            // The record's component names become the JSON keys, and the enum is written by name,
            // for example "interpolationType": "LINEAR".
            GSON.toJson(new CutsceneFile(cutscene.cutsceneId, cutscene.points, cutscene.getTeleportFlags(),
                    cutscene.interpolationType, cutscene.bezierTension, cutscene.finalPosition), writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
