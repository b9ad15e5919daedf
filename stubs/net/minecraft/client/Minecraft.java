// Stand-in for Minecraft's client: the local player and level, options, particles, and a renderer that draws nothing
// but keeps what each frame was given (camera, roll, FOV, cinematic bars, HUD overlays, entities), so a frame can be described.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Unlike the game's own loop, frame() is called from outside, runs at most one client tick per
 * call and stores what each frame showed in lastFrame.
 */
public class Minecraft implements Executor {
    private static final String[] OVERLAYS = {"hotbar", "crosshair", "player_health", "food_level", "experience_bar", "chat_panel"};
    private static Minecraft instance;
    public volatile LocalPlayer f_91074_; // player
    public volatile ClientLevel f_91073_; // level
    public final ParticleEngine f_91061_ = new ParticleEngine(); // particleEngine
    public final Options f_91066_ = new Options(); // options
    private final Window window = new Window();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Camera camera = new Camera();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    /** Every chat line the player received, formatting codes removed. */
    public final List<String> chatLines = new CopyOnWriteArrayList<>();
    public Consumer<String> chatPrinter = line -> { };
    public volatile Frame lastFrame;
    private long lastTick;

    /** What one frame showed: camera, roll, FOV, bar heights in GUI pixels, whether the HUD was hidden, where the model was drawn. */
    public record Frame(Vec3 camera, float yaw, float pitch, float roll, int fov, int barTop, int barBottom, boolean hudHidden, Vec3 model) {
    }

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() { // getInstance
        return instance;
    }

    public Window m_91268_() { // getWindow
        return window;
    }

    public RenderBuffers m_91269_() { // renderBuffers
        return renderBuffers;
    }

    public EntityRenderDispatcher m_91290_() { // getEntityRenderDispatcher
        return entityRenderDispatcher;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void chat(Component message) {
        String line = message.getString().replaceAll("§.", "");
        chatLines.add(line);
        chatPrinter.accept(line);
    }

    /** Draws one frame, and runs a client tick first when 50 ms have passed since the last. */
    public Frame frame() {
        long now = System.currentTimeMillis();
        if (now - lastTick >= 50) {
            lastTick = now;
            tick();
        }
        float partialTick = (now - lastTick) / 50f;
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTick));
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0);
        MinecraftForge.EVENT_BUS.post(angles);
        PoseStack poseStack = new PoseStack();
        entityRenderDispatcher.rendered.clear();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, partialTick, camera));
        }
        boolean hudHidden = true;
        for (String overlay : OVERLAYS) {
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(overlay))) {
                hudHidden = false;
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(overlay));
            }
        }
        GuiComponent.filled.clear();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(poseStack, partialTick));
        int barTop = 0, barBottom = 0;
        for (int[] rectangle : GuiComponent.filled) {
            // A fill whose top edge lies in the upper half counts toward the top bar by its bottom
            // edge, any other from the bottom; e.g. with a height of 240, fills from y 0 to 20 and
            // from y 225 give bars 20/15.
            if (rectangle[1] <= window.m_85446_() / 2) {
                barTop = Math.max(barTop, rectangle[3]);
            } else {
                barBottom = Math.max(barBottom, window.m_85446_() - rectangle[1]);
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, partialTick));
        Vec3 position = camera.m_90583_();
        Vec3 model = entityRenderDispatcher.rendered.isEmpty() ? null : entityRenderDispatcher.rendered.get(0);
        // The first rendered entity's camera-relative offset plus the camera position gives the
        // model's world position.
        lastFrame = new Frame(position, f_91074_.m_146908_(), f_91074_.m_146909_(), angles.getRoll(), f_91066_.m_231837_().m_231551_(),
                barTop, barBottom, hudHidden, model == null ? null
                        : new Vec3(position.f_82479_ + model.f_82479_, position.f_82480_ + model.f_82480_, position.f_82481_ + model.f_82481_));
        return lastFrame;
    }

    private void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        f_91074_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        LocalPlayer player = f_91074_;
        server.execute(() -> server.m_6846_().m_11314_().stream() // the client's move reaches the server, as over the connection
                .filter(serverPlayer -> serverPlayer.m_20148_().equals(player.m_20148_())).forEach(serverPlayer -> serverPlayer.copyPosition(player)));
    }
}
