/*
 * Static shortcuts that send cutscene lookup and conversion calls through one shared serializer.
 */
package neo.nulldev.frametica.utils;

import neo.nulldev.frametica.cutscenes.Cutscene;
import neo.nulldev.frametica.cutscenes.storage.CutsceneSerializer;

public class CutsceneUtils {
    /**
     * Created once when the class loads, so every caller of these helpers works with the same
     * serializer state.
     */
    private static final CutsceneSerializer serializer = new CutsceneSerializer();

    public static CutsceneSerializer getSerializer() { return serializer; }

    public static Cutscene getCutscene(String id) {
        return serializer.getCutscene(id);
    }

    public static void fromCutscene(Cutscene cutscene) {
        serializer.fromCutscene(cutscene);
    }
}
