/*
 * Builds a ResourceLocation from a namespace and a path string.
 */
package neo.nulldev.frametica.adapter;

import net.minecraft.resources.ResourceLocation;

public interface ResourceLocationFactory {
    ResourceLocation create(String namespace, String path);
}
