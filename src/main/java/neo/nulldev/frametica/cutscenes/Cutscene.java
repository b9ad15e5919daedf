package neo.nulldev.frametica.cutscenes;

import java.util.ArrayList;
import java.util.List;

import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.math.interpolation.Interpolator;
import neo.nulldev.frametica.math.interpolation.InterpolatorFactory;
import neo.nulldev.frametica.path.InterpolatorPath;
import neo.nulldev.frametica.utils.GameUtils;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.player.Player;

public class Cutscene {
    public final String cutsceneId;
    public final List<Position> points;
    private final List<Long> waitTimes;
    private final List<Boolean> teleportFlags; // Cuando es true, el segmento termina en ese punto y se teletransporta al siguiente
    public final InterpolatorFactory.InterpolationType interpolationType;
    public final float bezierTension;
    public final Position finalPosition;
    
    // Sistema de interpolación por segmentos
    private InterpolatorPath activePath;
    private int currentSegment = 0;
    private int currentPathStartIndex = 0; // Índice donde empieza el path actual (después de un teletransporte)
    private int heldWaitPoint = -1; // Último punto cuya espera ya se hizo
    private long totalFrames = 0;
    private boolean isPlaying = false;
    
    // Sistema de aceleración al reanudar
    private boolean isAccelerating = false;
    private long accelerationStartTime = 0;
    private static final long ACCELERATION_DURATION = 500; // 0.5 segundos para acelerar

    public Cutscene(String id, List<Position> points) {
        this.cutsceneId = id;
        this.points = new ArrayList<>(points);
        this.waitTimes = new ArrayList<>();
        this.teleportFlags = new ArrayList<>(); // Inicializar flags de teletransporte
        this.interpolationType = InterpolatorFactory.InterpolationType.BEZIER;
        this.bezierTension = 0.0f;
        this.finalPosition = null;

        // Inicializar tiempos de espera desde los puntos originales
        for (Position point : points) {
            // Waits are copied once, so later changes to a Position's waitTime are not seen. Use
            // setWaitTime instead.
            waitTimes.add(point.waitTime);
        }
    }
    
    public Cutscene(String id, List<Position> points, InterpolatorFactory.InterpolationType interpolationType) {
        this.cutsceneId = id;
        this.points = new ArrayList<>(points);
        this.waitTimes = new ArrayList<>();
        this.teleportFlags = new ArrayList<>(); // Inicializar flags de teletransporte
        this.interpolationType = interpolationType;
        this.bezierTension = 0.0f;
        this.finalPosition = null;
        
        // Inicializar tiempos de espera desde los puntos originales y flags de teletransporte
        for (Position point : points) {
            waitTimes.add(point.waitTime);
            teleportFlags.add(false); // Por defecto, ningún punto teleporta
        }
    }
    
    public Cutscene(String id, List<Position> points, InterpolatorFactory.InterpolationType interpolationType, Position finalPosition) {
        this.cutsceneId = id;
        this.points = new ArrayList<>(points);
        this.waitTimes = new ArrayList<>();
        this.teleportFlags = new ArrayList<>(); // Inicializar flags de teletransporte
        this.interpolationType = interpolationType;
        this.bezierTension = 0.0f;
        this.finalPosition = finalPosition;
        
        // Inicializar tiempos de espera desde los puntos originales y flags de teletransporte
        for (Position point : points) {
            waitTimes.add(point.waitTime);
            teleportFlags.add(false); // Por defecto, ningún punto teleporta
        }
    }
    
    public Cutscene(String id, List<Position> points, InterpolatorFactory.InterpolationType interpolationType, float bezierTension, Position finalPosition) {
        this.cutsceneId = id;
        this.points = new ArrayList<>(points);
        this.waitTimes = new ArrayList<>();
        this.teleportFlags = new ArrayList<>(); // Inicializar flags de teletransporte
        this.interpolationType = interpolationType;
        this.bezierTension = bezierTension;
        this.finalPosition = finalPosition;
        
        // Inicializar tiempos de espera desde los puntos originales y flags de teletransporte
        for (Position point : points) {
            waitTimes.add(point.waitTime);
            teleportFlags.add(false); // Por defecto, ningún punto teleporta
        }
    }
    
    // Constructor que acepta flags de teletransporte
    public Cutscene(String id, List<Position> points, List<Boolean> teleportFlags, InterpolatorFactory.InterpolationType interpolationType, float bezierTension, Position finalPosition) {
        this.cutsceneId = id;
        this.points = new ArrayList<>(points);
        this.waitTimes = new ArrayList<>();
        this.teleportFlags = new ArrayList<>(teleportFlags); // Usar flags proporcionados
        this.interpolationType = interpolationType;
        this.bezierTension = bezierTension;
        this.finalPosition = finalPosition;
        
        // Inicializar tiempos de espera desde los puntos originales
        for (Position point : points) {
            waitTimes.add(point.waitTime);
        }
        
        // Asegurar que teleportFlags tenga el mismo tamaño que points
        while (this.teleportFlags.size() < points.size()) {
            this.teleportFlags.add(false);
        }
    }
    
    public static int calculateFramesFromDuration(double durationSeconds, int fps) {
        // The result rounds up. For example, 2.01 s at 20 fps gives 40.2, which becomes 41 frames.
        return (int) Math.ceil(durationSeconds * fps);
    }
    
    public void play(Player player, long totalFrames) {
        // Fewer than 2 points is rejected before any manager or player state is changed.
        if (points.size() < 2) {
            throw new IllegalArgumentException("Cutscene must have at least 2 points");
        }
        
        CSmanager stateManager = CSmanager.getInstance();
        stateManager.setCurrentPlayer(player);
        stateManager.setActiveCutscene(this);
        stateManager.setState(CutsceneState.PREPARING);

        // Activar noclip y desactivar la gravedad
		stateManager.setNoClipEnabled(true);
        player.m_20242_(true);
        stateManager.saveOriginalPosition(player);

        // All indices are reset here, so a Cutscene can be played again.
        this.totalFrames = totalFrames;
        this.currentSegment = 0;
        this.currentPathStartIndex = 0;
        this.heldWaitPoint = -1;
        
        createPathSegment(player);
        isPlaying = true;
        stateManager.setState(CutsceneState.PLAYING);
    }
    
    private void createPathSegment(Player player) {
        // Determinar dónde termina el segmento actual
        int segmentEndIndex = points.size() - 1;
        
        // Buscar el siguiente punto de teletransporte
        for (int i = currentPathStartIndex + 1; i < points.size(); i++) {
            if (isTeleportPoint(i)) {
                segmentEndIndex = i;
                break;
            }
        }
        
        List<Position> segmentPoints = new ArrayList<>();
        for (int i = currentPathStartIndex; i <= segmentEndIndex; i++) {
            segmentPoints.add(points.get(i));
        }
        
        Interpolator interpolator = new Interpolator(
            segmentPoints.toArray(new Position[0]),
            InterpolatorFactory.createPositionInterpolator(interpolationType, bezierTension),
            InterpolatorFactory.createPolarInterpolator(interpolationType, null, bezierTension),
            InterpolatorFactory.createAdditionalAngleInterpolator(interpolationType, bezierTension)
        );
        
        // Calcular frames para este segmento basado en la proporción de puntos

        double segmentRatio = (double)(segmentEndIndex - currentPathStartIndex) / (points.size() - 1);
        // totalFrames covers the whole cutscene, and each segment gets a share by point count. For
        // example, with 5 points and a segment from 0 to 2, the ratio is 2 / 4 = 0.5. Math.max
        // keeps at least one iteration when totalFrames is small or 0.
        long segmentIterations = Math.max(1, (long)(totalFrames * GameUtils.renderPhases * segmentRatio));
        
        activePath = new InterpolatorPath(interpolator, segmentIterations);
    }
    
    public void tick() {
        if (!isPlaying || activePath == null) return;
        
        CSmanager stateManager = CSmanager.getInstance();
        
        // Verificar si la cutscene está pausada
        if (stateManager.getCurrentState() == CutsceneState.PAUSED) {
            return; // No hacer nada si está pausado
        }
        
        // Verificar si estamos en estado WAITING
        if (stateManager.getCurrentState() == CutsceneState.WAITING) {
            if (!stateManager.isWaitingComplete()) {
                return; // Seguir esperando
            }
			// A wait ending on a teleport point is what triggers the jump to the next point. A
			// teleport point with no wait jumps straight from the completion block instead.
			if (currentSegment < points.size() && isTeleportPoint(currentSegment)) {
                // Estamos saliendo DESDE un punto de teletransporte, ir al siguiente
                int nextPoint = currentSegment + 1;
                if (nextPoint >= points.size()) {
                    finish();
                    return;
                }
                
                teleportPlayerToPoint(nextPoint);
                currentPathStartIndex = nextPoint;
                currentSegment = nextPoint;
                
                // Crear nuevo segmento desde el punto de teletransporte
                if (nextPoint >= points.size() - 1) {
                    // Es el último punto, terminar
                    finish();
                    return;
                }
                
                Player player = stateManager.getCurrentPlayer();
                if (player != null) {
                    createPathSegment(player);
                }
            }
            // Terminó la espera, continuar con la cutscene
            stateManager.setState(CutsceneState.PLAYING);
            
            // Activar aceleración al reanudar
            isAccelerating = true;
            accelerationStartTime = System.currentTimeMillis();
        }
        
        if (isAccelerating) {
            long elapsed = System.currentTimeMillis() - accelerationStartTime;
            if (elapsed >= ACCELERATION_DURATION) {
                isAccelerating = false;
            } else {
                // Cuanto más progreso, más rápido va. Empezamos muy lento (2 ciclos de salto).
                // Convertimos a un rango de 2 a 0 ciclos de salto.
                double accelerationProgress = (double) elapsed / ACCELERATION_DURATION;
                // Frecuencia de actualización (se actualiza menos cada 'n' ticks)
                int tickFrequency = (int) (3 - 2 * accelerationProgress);
                // tickFrequency runs from 3 down to 1 and never reaches 0, because elapsed stays
                // below ACCELERATION_DURATION, so the modulo cannot divide by zero. For example, 0
                // ms gives 3, 250 ms gives (int) 2.0 = 2, and 400 ms gives (int) 1.4 = 1. On a
                // skipped tick the path does not advance, which slows the start after a wait.
                if (System.currentTimeMillis() % tickFrequency != 0) {
                    return; // Omitir actualizaciones de interpolación
                }
            }
        }
        
        // Verificar si hay tiempo de espera para la posición actual
        if (currentSegment < waitTimes.size()) {
            // Encontrar los límites del segmento actual
            int segmentEndIndex = points.size() - 1;
            
            // Buscar el siguiente punto de teletransporte
            for (int i = currentPathStartIndex + 1; i < points.size(); i++) {
                if (isTeleportPoint(i)) {
                    segmentEndIndex = i;
                    break;
                }
            }
            
            // Usar progreso local dentro del segmento actual
            int segmentSize = (segmentEndIndex - currentPathStartIndex + 1);
            // The divisor is at least 1, because every built segment ends at least one point after
            // its start. For example, a segment from 0 to 4 with currentSegment 2 gives 2 / 4 =
            // 0.5.
            double localSegmentProgress = (double)(currentSegment - currentPathStartIndex) / (segmentSize - 1);
            
            // Verificar si hemos llegado al punto
            if (activePath.getProgress() >= localSegmentProgress || activePath.isComplete()) {
                // heldWaitPoint stops the same point from starting its wait again after resuming.
                // Progress stays at or above the threshold, so without it the cutscene would wait
                // at that point forever. play() resets it to -1.
                if (heldWaitPoint != currentSegment && waitTimes.get(currentSegment) > 0) {
                    heldWaitPoint = currentSegment;
                    stateManager.startWaiting(waitTimes.get(currentSegment));
                    return;
                }
                // Pasar al siguiente punto del segmento
                if (currentSegment + 1 < segmentEndIndex) {
                    currentSegment++;
                }
            }
        }
        
        activePath.tick();
        
        if (activePath.isComplete()) {
            // Marcar que hemos terminado el segmento actual
            int segmentEndIndex = points.size() - 1;
            
            // Buscar el siguiente punto de teletransporte
            for (int i = currentPathStartIndex + 1; i < points.size(); i++) {
                if (isTeleportPoint(i)) {
                    segmentEndIndex = i;
                    break;
                }
            }
            
            // When a path completes, currentSegment is set to the segment end: either the next
            // teleport point or the last point.
            currentSegment = segmentEndIndex;
            
            // Verificar si terminamos toda la cutscene o el último punto
            if (currentSegment >= points.size() - 1) {
                finish();
                return;
            }
            
            // Verificar si el segmento terminal requiere tiempo de espera
            if (currentSegment < waitTimes.size() && waitTimes.get(currentSegment) > 0) {
                stateManager.startWaiting(waitTimes.get(currentSegment));
                return;
            }

            // Verificar si el punto terminal es un teleport
            if (isTeleportPoint(currentSegment)) {
                int nextPoint = currentSegment + 1;
                if (nextPoint < points.size()) {
                    teleportPlayerToPoint(nextPoint);
                    currentPathStartIndex = nextPoint;
                    currentSegment = nextPoint;
                    
                    if (nextPoint < points.size() - 1) {
                        Player player = stateManager.getCurrentPlayer();
                        if (player != null) {
                            createPathSegment(player);
                        }
                    } else {
                        // Es el último punto, terminar
                        finish();
                    }
                } else {
                    // Terminar cutscene si no hay más puntos
                    finish();
                }
            }
        }
    }
    
    public void pause() {
        CSmanager stateManager = CSmanager.getInstance();
        stateManager.setState(CutsceneState.PAUSED);
    }
    
    public void resume() {
        // This only sets PLAYING. Unlike the end of a wait, it does not start the acceleration.
        CSmanager stateManager = CSmanager.getInstance();
        stateManager.setState(CutsceneState.PLAYING);
    }
    
    public void stop() {
        finish();
    }
    
    private void teleportPlayerToPoint(int targetIndex) {
        if (targetIndex < 0 || targetIndex >= points.size()) return;
        
        CSmanager stateManager = CSmanager.getInstance();
        Player player = stateManager.getCurrentPlayer();
        if (player == null) return;
        
		// Obtener posiciones
        Position sourcePos = points.get(currentSegment);
        Position targetPos = points.get(targetIndex);
        
        // Partículas de origen (salida)
        if (player.f_19853_ != null) {
            for (int i = 0; i < 50; i++) {
                double offsetX = (Math.random() - 0.5) * 2.0;
                double offsetY = Math.random() * 2.0;
                double offsetZ = (Math.random() - 0.5) * 2.0;
                
                player.f_19853_.m_7106_(ParticleTypes.f_123760_,
                    sourcePos.x + offsetX, sourcePos.y + offsetY, sourcePos.z + offsetZ,
                    0.0, 0.0, 0.0);
            }
        }

        player.m_6021_(targetPos.x, targetPos.y, targetPos.z);
        player.m_146926_(targetPos.pitch);
        player.m_146922_(targetPos.yaw);

		if (player instanceof LocalPlayer localPlayer) {
            localPlayer.f_19860_ = targetPos.pitch;
            localPlayer.f_19859_ = targetPos.yaw;
        }

        player.f_19789_ = 0;
        
        // Partículas de destino (entrada)
        if (player.f_19853_ != null) {
            for (int i = 0; i < 50; i++) {
                double offsetX = (Math.random() - 0.5) * 2.0;
                double offsetY = Math.random() * 2.0;
                double offsetZ = (Math.random() - 0.5) * 2.0;
                
                player.f_19853_.m_7106_(ParticleTypes.f_123799_,
                    targetPos.x + offsetX, targetPos.y + offsetY, targetPos.z + offsetZ,
                    0.0, 0.0, 0.0);
            }
        }
    }
    
    private void finish() {
        CSmanager stateManager = CSmanager.getInstance();
        Player player = stateManager.getCurrentPlayer();
        
        if (player != null) {
            if (finalPosition != null) {
                player.m_6021_(finalPosition.x, finalPosition.y, finalPosition.z);
                player.m_146926_(finalPosition.pitch);
                player.m_146922_(finalPosition.yaw);
                
                if (player instanceof LocalPlayer localPlayer) {
                    localPlayer.f_19860_ = finalPosition.pitch;
                    localPlayer.f_19859_ = finalPosition.yaw;
                }
            }
            
            // Noclip and the call made in play() are only undone when a current player is still
            // known.
            stateManager.setNoClipEnabled(false);
            player.m_20242_(false);
        }
        
        // The active cutscene is cleared before the delayed switch to IDLE.
        stateManager.setState(CutsceneState.FINISHING);
        stateManager.setActiveCutscene(null);
        isPlaying = false;
        activePath = null;
        
        // The cutscene stays in FINISHING for about 100 ms. A separate thread then sets IDLE and
        // notifies the queue, so both calls run off the calling thread.
        new Thread(() -> {
            try {
                Thread.sleep(100);
                // Después de terminar la cutscene, volver a IDLE
                // CutsceneQueue se encargará de manejar la espera antes de la siguiente cutscene
                stateManager.setState(CutsceneState.IDLE);
                CutsceneQueue.getInstance().onCutsceneFinished();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }).start();
    }
        
    public void setWaitTime(int segmentIndex, long waitTimeMs) {
        // An index out of range is ignored without error. A change only matters for points that
        // have not been reached yet.
        if (segmentIndex >= 0 && segmentIndex < waitTimes.size()) {
            waitTimes.set(segmentIndex, waitTimeMs);
        }
    }
    
    public double getProgress() {
        if (activePath == null) return 0.0;
        return activePath.getProgress();
    }
    
    public boolean isPlaying() {
        return isPlaying;
    }
    
    public String getCutsceneId() {
        return cutsceneId;
    }
    
    public int getPointCount() {
        return points.size();
    }
    
    public int getCurrentSegment() {
        return currentSegment;
    }
    
    /**
     * This is an estimate of 0.1 s per block of straight-line x/y/z distance, plus each point's
     * wait. Angles and the interpolation type are ignored. For example, two points 10 blocks apart
     * with waits of 500 and 1000 ms give 1.0 + 0.5 + 1.0 = 2.5 s.
     */
    public double getTotalDuration() {
        if (points.size() < 2) return 0.0;
        
        double totalDuration = 0.0;
        for (int i = 0; i < points.size() - 1; i++) {
            Position current = points.get(i);
            Position next = points.get(i + 1);
            
            // Calcular distancia entre puntos
            double distance = Math.sqrt(
                Math.pow(next.x - current.x, 2) + 
                Math.pow(next.y - current.y, 2) + 
                Math.pow(next.z - current.z, 2)
            );
            
            // Estimación de tiempo basado en distancia (ajustable)
            double movementTime = distance * 0.1; // 0.1 segundos por bloque
            totalDuration += movementTime;
            
            // Agregar tiempo de espera en este punto
            if (i < waitTimes.size()) {
                totalDuration += waitTimes.get(i) / 1000.0; // Convertir a segundos
            }
        }
        
        // Agregar tiempo de espera del último punto
        if (waitTimes.size() > 0 && waitTimes.size() == points.size()) {
            totalDuration += waitTimes.get(waitTimes.size() - 1) / 1000.0;
        }
        
        return totalDuration;
    }
    
    public int calculateFrames(int fps) {
        return calculateFramesFromDuration(getTotalDuration(), fps);
    }

    /**
     * Verifica si el punto en el índice especificado produce teletransporte
     * @param index Índice del punto a verificar
     * @return true si el punto produce teletransporte al llegar
     */
    public boolean isTeleportPoint(int index) {
        // Indices outside the list count as no teleport. This covers the first constructor, which
        // leaves the list empty.
        if (index < 0 || index >= teleportFlags.size()) return false;
        return teleportFlags.get(index);
    }
    
    /**
     * Obtiene la lista de flags de teletransporte
     * @return Lista de booleans indicando qué puntos teletransportan
     */
    public List<Boolean> getTeleportFlags() {
        // This returns a copy, so changes made by the caller do not affect the teleport flags.
        return new ArrayList<>(teleportFlags);
    }
}
