/*
 * Mixin on Screen that declares no members or injections.
 */
package neo.nulldev.frametica.mixins;

import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Screen.class)
public class GuiGraphicsMixin {
}
