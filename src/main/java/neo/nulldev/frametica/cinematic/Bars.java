/*
 * Draws black letterbox bars across the top and bottom of the GUI-scaled screen and slides them in
 * and out. Static state holds the target (enabled), whether a transition is running, and a
 * progress value clamped to 0–1. setEnabled starts a transition, update moves progress one fixed
 * step toward the target on each call, and render sizes both bars from the current progress.
 * forceShow, forceHide and reset jump straight to an end state without animating.
 * Config.globalCinematicBars gates both enabling and drawing.
 */
package neo.nulldev.frametica.cinematic;

import com.mojang.blaze3d.vertex.PoseStack;

import neo.nulldev.frametica.core.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.renderer.MultiBufferSource;

public class Bars {
    private static final float animationSpeed = 1.5f; // Скорость анимации
    private static final float maxBarHeight = 0.1f; // Максимальная высота полос (10% экрана)
    private static boolean enabled = false;
    private static boolean animating = false;
    private static float animationProgress = 0f;

    public static boolean isEnabled() {
        return enabled && Config.globalCinematicBars;
    }

    public static void setEnabled(boolean enabled) {
        // The target can only become true while the config allows it; animating is set even if the
        // target did not change, and update then just clamps and stops.
        Bars.enabled = enabled && Config.globalCinematicBars;
        animating = true;
    }

    public static void forceShow() {
        enabled = Config.globalCinematicBars;
        // With the config off, progress drops to 0 so nothing is drawn.
        animationProgress = enabled ? 1f : 0f;
        animating = false;
    }

    public static void forceHide() {
        enabled = false;
        animationProgress = 0f;
        animating = false;
    }

    public static float getAnimationProgress() {
        return animationProgress;
    }

    public static boolean isAnimating() {
        return animating;
    }

    public static void update() {
        if (animating) {
            if (enabled) {
                // Each call adds 1.5 × 0.016 = 0.024, so going from 0 to 1 takes 42 calls.
                animationProgress += animationSpeed * 0.016f;
                if (animationProgress >= 1f) {
                    animationProgress = 1f;
                    animating = false;
                }
            } else {
                animationProgress -= animationSpeed * 0.016f;
                if (animationProgress <= 0f) {
                    animationProgress = 0f;
                    animating = false;
                }
            }
        }
    }

    public static void render(PoseStack poseStack, MultiBufferSource buffer, float partialTick) {
        // Checking the config here hides bars at once, even mid-animation.
        if (animationProgress <= 0f || !Config.globalCinematicBars) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91268_() == null) { // getWindow
            return;
        }
        
        int screenWidth = mc.m_91268_().m_85445_(); // getGuiScaledWidth
        int screenHeight = mc.m_91268_().m_85446_(); // getGuiScaledHeight
        
        // Вычисляем высоту полос
        float currentBarHeight = maxBarHeight * animationProgress;
        // Example: height 480 at progress 0.5 gives 0.05 × 480 = 24 pixels; truncation can yield
        // 0, handled below.
        int barHeightPixels = (int) (screenHeight * currentBarHeight);
        
        if (barHeightPixels <= 0) {
            return;
        }

        // Верхняя полоса
        renderBar(poseStack, buffer, 0, 0, screenWidth, barHeightPixels);

        // Нижняя полоса
        renderBar(poseStack, buffer, 0, screenHeight - barHeightPixels, screenWidth, barHeightPixels);
    }

    private static void renderBar(PoseStack poseStack, MultiBufferSource buffer, int x, int y, int width, int height) {
        // Рисуем черный прямоугольник
        GuiComponent.m_93172_(poseStack, x, y, x + width, y + height, 0xFF000000); // fill(poseStack, minX, minY, maxX, maxY, color)
    }

    public static float getMaxBarHeight() {
        return maxBarHeight;
    }

    public static float getAnimationSpeed() {
        return animationSpeed;
    }

    public static void reset() {
        enabled = false;
        animating = false;
        animationProgress = 0f;
    }
}
