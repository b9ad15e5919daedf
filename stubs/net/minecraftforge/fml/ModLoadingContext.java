// Stand-in for FML's ModLoadingContext: the mod being constructed (Forge is not served by Maven Central).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    static volatile ModLoadingContext active; // set by ModLoader while a mod loads

    final String modId;
    final List<ModConfig> configs = new ArrayList<>();
    private final IEventBus modEventBus = new EventBus();

    ModLoadingContext(String modId) {
        this.modId = modId;
    }

    public static ModLoadingContext get() {
        return active;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }

    /** The mod's own bus (what FMLJavaModLoadingContext hands out). */
    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
