package neo.nulldev.frametica.cutscenes;

/**
 * Representa un item en la cola de cutscenes con su delay opcional
 */
public class CutsceneQueueItem {
    public final Cutscene cutscene;
    public final long delayBeforeMs; // Tiempo de espera antes de reproducir esta cutscene (en ms)
    public final int fps; // FPS para calcular los frames de esta cutscene
    
    public CutsceneQueueItem(Cutscene cutscene, long delayBeforeMs, int fps) {
        this.cutscene = cutscene;
        this.delayBeforeMs = delayBeforeMs;
        this.fps = fps;
    }
    
    public CutsceneQueueItem(Cutscene cutscene, long delayBeforeMs) {
        this(cutscene, delayBeforeMs, 60);
    }
    
    public CutsceneQueueItem(Cutscene cutscene) {
        this(cutscene, 0, 60);
    }
}
