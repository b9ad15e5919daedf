/*
 * Picks the 1.19.2 implementations of the FOV adapter and resource-location factory and passes
 * them to DynamicFOV and NetworkManager through their static setters, so that those classes work
 * against these concrete implementations.
 */
package neo.nulldev.frametica.core;

import neo.nulldev.frametica.adapter.FOVAdapter;
import neo.nulldev.frametica.adapter.FOVAdapter1_19_2;
import neo.nulldev.frametica.adapter.ResourceLocationFactory;
import neo.nulldev.frametica.adapter.ResourceLocationFactory1_19_2;
import neo.nulldev.frametica.camera.DynamicFOV;
import neo.nulldev.frametica.network.NetworkManager;

public class VersionAdapters {
    /**
     * Each call creates fresh instances of both implementations and passes them to the setters
     * again.
     */
    public static void init() {
        FOVAdapter fovAdapter = new FOVAdapter1_19_2();
        DynamicFOV.setAdapter(fovAdapter);
        
        ResourceLocationFactory resourceLocationFactory = new ResourceLocationFactory1_19_2();
        NetworkManager.setResourceLocationFactory(resourceLocationFactory);
    }
}
