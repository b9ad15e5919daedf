package neo.nulldev.frametica.mixins;

import net.minecraft.client.renderer.RenderType;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Mixin class for RenderType.
 */
@Mixin(RenderType.class)
public abstract class RenderTypeMixin {
}
