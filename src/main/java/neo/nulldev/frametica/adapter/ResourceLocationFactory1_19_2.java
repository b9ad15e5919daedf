/*
 * Creates each ResourceLocation by passing the namespace and path straight to its two-argument
 * constructor.
 */
package neo.nulldev.frametica.adapter;

import net.minecraft.resources.ResourceLocation;

public class ResourceLocationFactory1_19_2 implements ResourceLocationFactory {
    @Override
    public ResourceLocation create(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }
}
