/*
 * Mod entry point. Its constructor prepares the version adapters, wires listeners onto the mod and
 * Forge buses, registers networking and the COMMON config, clears stored waypoints, creates the
 * cutscene manager and starts the global ticker. Instance methods marked SubscribeEvent handle
 * command registration and server start, and the static logger is shared through getLogger.
 */
package neo.nulldev.frametica.core;

import com.mojang.logging.LogUtils;

import neo.nulldev.frametica.cmd.Cmd;
import neo.nulldev.frametica.cutscenes.CSmanager;
import neo.nulldev.frametica.cutscenes.CutscenePathListener;
import neo.nulldev.frametica.events.BarsRender;
import neo.nulldev.frametica.events.EventHandler;
import neo.nulldev.frametica.events.GuiHider;
import neo.nulldev.frametica.network.NetworkManager;
import neo.nulldev.frametica.particles.ParticleManager;
import neo.nulldev.frametica.path.PathHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(Frametica.MODID)
public class Frametica {
    public static final String MODID = "frametica";
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Public static flag shared across the mod; nothing in this class changes it from false.
     */
    public static boolean isCutScene = false;

    public Frametica() {
        VersionAdapters.init();
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::commonSetup);

        // Registering the instance subscribes its non-static handlers, regCommand and
        // onServerStarting. The classes below are registered as Class objects, so only their
        // static handlers are subscribed.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(CutscenePathListener.instance);
        MinecraftForge.EVENT_BUS.register(GuiHider.class);
        MinecraftForge.EVENT_BUS.register(EventHandler.class);
        MinecraftForge.EVENT_BUS.register(BarsRender.class);
        MinecraftForge.EVENT_BUS.register(ParticleManager.class);

        NetworkManager.register();

        // Registers the COMMON spec; Config.onLoad fills the static fields once Forge loads the
        // file.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        PathHandler.forceClearWaypoints();
        LOGGER.info("[Frametica] FORCE cleared waypoints on mod initialization");

        // Инициализация CSmanager
        CSmanager.getInstance();

        // Запускаем глобальный тикер
        GlobalTicker.start();
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            LOGGER.info("[Frametica] Starting initial model discovery...");
        });
    }

    @SubscribeEvent
    public void regCommand(RegisterCommandsEvent event) {
        new Cmd(event.getDispatcher());
    }
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Frametica - server started");
    }
}
