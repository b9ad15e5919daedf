/*
 * Holds the one shared cutscene state for the program and links it to the letterbox bars, the
 * static player model and the cutscene queue. Callers change the phase through setState, which
 * toggles Bars and then notifies the registered listeners. A timed wait is started with
 * startWaiting and polled with isWaitingComplete. The player's pose is saved before a cutscene
 * through saveOriginalPosition and is cleared by reset. tick is meant to be called repeatedly and
 * drives both the active cutscene and the queue.
 */
package neo.nulldev.frametica.cutscenes;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import neo.nulldev.frametica.cinematic.Bars;
import neo.nulldev.frametica.debug.PlayerModelRenderer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class CSmanager {
    /**
     * Created lazily on the first getInstance call and then reused for every later caller.
     */
    private static CSmanager instance;
    
    private final List<Consumer<CutsceneState>> stateChangeListeners = new ArrayList<>();
    private CutsceneState currentState = CutsceneState.IDLE;
    private long waitStartTime = 0;
    private long waitDuration = 0;

    private Player currentPlayer;
    private boolean noClipEnabled = false;
    private boolean forceHideGui = false;
    

    private Vec3 originalPosition = null;
    private float originalYaw = 0;
    private float originalPitch = 0;

    private Cutscene activeCutscene = null;
    
    private CSmanager() {
    }
    
    public static CSmanager getInstance() {
        if (instance == null) {
            instance = new CSmanager();
        }
        return instance;
    }
    
    public void setState(CutsceneState newState) {
        // Setting the same state again does nothing: the bars are not toggled and no listener is
        // called.
        if (this.currentState != newState) {
            this.currentState = newState;
            
            if (newState == CutsceneState.PREPARING || 
                newState == CutsceneState.PLAYING || 
                newState == CutsceneState.PAUSED ||
                newState == CutsceneState.WAITING) {
                // Bars stay on for all in-progress phases, including paused and waiting; IDLE and
                // FINISHING turn them off, and any other state leaves them as they were.
                Bars.setEnabled(true);
            } else if (newState == CutsceneState.IDLE || newState == CutsceneState.FINISHING) {
                Bars.setEnabled(false);
            }
            
            for (Consumer<CutsceneState> listener : stateChangeListeners) {
                // An exception from one listener is swallowed, so the listeners after it are still
                // notified with the new state.
                try {
                    listener.accept(newState);
                } catch (Exception e) {
                    // Silent exception handling for listener errors
                }
            }
        }
    }
    
    public CutsceneState getCurrentState() {
        return currentState;
    }

    public boolean isCutsceneActive() {
        return currentState != CutsceneState.IDLE;
    }

    public void startWaiting(long durationMs) {
        this.waitStartTime = System.currentTimeMillis();
        this.waitDuration = durationMs;
        // The timestamps are set before the state change, so listeners reacting to WAITING already
        // see the new wait window.
        setState(CutsceneState.WAITING);
    }

    public boolean isWaitingComplete() {
        if (currentState != CutsceneState.WAITING) {
            // Outside WAITING this reports complete. Example: startWaiting(2000) at 10000 ms gives
            // false at 11500 (1500 elapsed) and true from 12000. It never leaves WAITING on its
            // own; the caller must set the next state.
            return true;
        }
        
        long currentTime = System.currentTimeMillis();
        return (currentTime - waitStartTime) >= waitDuration;
    }

    public Player getCurrentPlayer() {
        return currentPlayer;
    }
    
    public void setCurrentPlayer(Player player) {
        this.currentPlayer = player;
    }

    public boolean isNoClipEnabled() {
        return noClipEnabled;
    }
    
    public void setNoClipEnabled(boolean enabled) {
        this.noClipEnabled = enabled;
    }

    public void setForceHideGui(boolean hide) {
        this.forceHideGui = hide;
    }
    

    public boolean shouldHideGui() {
        // The GUI is hidden in every non-IDLE phase, or at any time while the force flag is set.
        return isCutsceneActive() || forceHideGui;
    }
    
    public void addStateChangeListener(Consumer<CutsceneState> listener) {
        stateChangeListeners.add(listener);
    }

    public void removeStateChangeListener(Consumer<CutsceneState> listener) {
        stateChangeListeners.remove(listener);
    }

    public void reset() {
        // The state changes first, so IDLE listeners still see the old player, position and flags
        // before they are cleared below.
        setState(CutsceneState.IDLE);
        this.waitStartTime = 0;
        this.waitDuration = 0;
        this.currentPlayer = null;
        this.noClipEnabled = false;
        this.forceHideGui = false;
        this.originalPosition = null;
        this.originalYaw = 0;
        this.originalPitch = 0;
        

        PlayerModelRenderer.setRenderStaticPlayer(false);
        PlayerModelRenderer.clearOriginalPosition();
    }
    

    public void saveOriginalPosition(Player player) {
        if (player != null) {
            this.originalPosition = player.m_20182_();
            this.originalYaw = player.m_146908_();
            this.originalPitch = player.m_146909_();
            

            // The renderer gets its own copy of the pose so it can draw a stand-still player model
            // at the saved spot.
            PlayerModelRenderer.setOriginalPosition(originalPosition, originalYaw, originalPitch);
            PlayerModelRenderer.setRenderStaticPlayer(true);
        }
    }
    
    public Vec3 getOriginalPosition() {
        return originalPosition;
    }
    
    public boolean shouldRenderStaticPlayer() {
        return PlayerModelRenderer.shouldRenderStaticPlayer();
    }

    public Cutscene getActiveCutscene() {
        return activeCutscene;
    }

    public void setActiveCutscene(Cutscene cutscene) {
        this.activeCutscene = cutscene;
    }

    public void tick() {
        // The active cutscene only advances while the state is not IDLE, but the queue below is
        // ticked on every call.
        if (activeCutscene != null && isCutsceneActive()) {
            activeCutscene.tick();
        }

        CutsceneQueue.getInstance().tick();
    }
}
