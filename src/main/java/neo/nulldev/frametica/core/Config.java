/*
 * Declares the mod's settings with Forge's config builder and copies their values into plain
 * static fields whenever the config loads. Each define call on the shared BUILDER adds an entry,
 * and SPEC is built from all of them, so every entry must be declared before SPEC. Other code
 * reads the public static fields, which keep Java defaults such as false and 0 until onLoad runs.
 */
package neo.nulldev.frametica.core;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Listens on the MOD bus because config lifecycle events are posted there, not on the main Forge
 * bus.
 */
@Mod.EventBusSubscriber(modid = Frametica.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
  private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

  private static final ForgeConfigSpec.BooleanValue ENABLE_DEBUG = BUILDER
      .comment("Enable debug mode")
      .define("debug", false);

  private static final ForgeConfigSpec.IntValue MAX_CUTSCENES = BUILDER
      .comment("Maximum number of cutscenes")
      .defineInRange("maxCutscenes", 100, 1, 1000);

  private static final ForgeConfigSpec.IntValue TARGET_FPS = BUILDER
      .comment("Target FPS for cutscene rendering (affects frame calculation)")
      .defineInRange("targetFps", 120, 30, 300);

  private static final ForgeConfigSpec.BooleanValue SMOOTH_TRANSITIONS = BUILDER
      .comment("Enable smooth transitions for waitTime points")
      .define("smoothTransitions", true);

  private static final ForgeConfigSpec.DoubleValue TRANSITION_SMOOTHNESS = BUILDER
      .comment("Smoothness factor for transitions (0.1 = very smooth, 1.0 = normal)")
      .defineInRange("transitionSmoothness", 0.3, 0.1, 1.0);

  private static final ForgeConfigSpec.DoubleValue CUBIC_TENSION = BUILDER
      .comment("Tension parameter for CUBIC interpolation (0.1 = very smooth, 1.0 = normal)")
      .defineInRange("cubicTension", 0.5, 0.1, 1.0);

  private static final ForgeConfigSpec.BooleanValue ENHANCED_SMOOTHING = BUILDER
      .comment("Enable enhanced smoothing for CUBIC interpolation")
      .define("enhancedSmoothing", true);

  private static final ForgeConfigSpec.BooleanValue GLOBAL_CINEMATIC_BARS = BUILDER
      .comment("Enable cinematic bars globally (affects all cutscenes)")
      .define("globalCinematicBars", true);

  /**
   * Must stay after every define call, because an entry declared after this line would not be part
   * of the spec.
   */
  static final ForgeConfigSpec SPEC = BUILDER.build();

  public static boolean debug;
  public static int maxCutscenes;
  public static int targetFps;
  public static boolean smoothTransitions;
  public static double transitionSmoothness;
  public static double cubicTension;
  public static boolean enhancedSmoothing;
  public static boolean globalCinematicBars;

  /**
   * ModConfigEvent is the parent of the loading and reloading events, so this runs on both and
   * copies every value again, which refreshes all the fields after a reload.
   */
  @SubscribeEvent
  static void onLoad(final ModConfigEvent event) {
    debug = ENABLE_DEBUG.get();
    maxCutscenes = MAX_CUTSCENES.get();
    targetFps = TARGET_FPS.get();
    smoothTransitions = SMOOTH_TRANSITIONS.get();
    transitionSmoothness = TRANSITION_SMOOTHNESS.get();
    cubicTension = CUBIC_TENSION.get();
    enhancedSmoothing = ENHANCED_SMOOTHING.get();
    globalCinematicBars = GLOBAL_CINEMATIC_BARS.get();
  }
}
