/*
 * Adjusts the field of view through an injected FOVAdapter and keeps it between 30 and 150 after
 * each write. setAdapter must run before any other call, or that call throws
 * IllegalStateException.
 */
package neo.nulldev.frametica.camera;

import neo.nulldev.frametica.adapter.FOVAdapter;

public class DynamicFOV {

    /**
     * Static, so every caller shares one adapter; it stays null until setAdapter runs.
     */
    private static FOVAdapter adapter;

    public static void setAdapter(FOVAdapter fovAdapter) {
        adapter = fovAdapter;
    }

    public static void increase() {
        if (adapter != null) {
            adapter.setFOV(adapter.getFOV() + 1);
            verify();
        } else {
            throw new IllegalStateException("FOV adapter not initialized");
        }
    }

    public static void decrease() {
        if (adapter != null) {
            adapter.setFOV(adapter.getFOV() - 1);
            verify();
        } else {
            throw new IllegalStateException("FOV adapter not initialized");
        }
    }

    public static void set(float fov) {
        if (adapter != null) {
            adapter.setFOV(fov);
            verify();
        } else {
            throw new IllegalStateException("FOV adapter not initialized");
        }
    }

    public static float get() {
        if (adapter != null) {
            return adapter.getFOV();
        } else {
            throw new IllegalStateException("FOV adapter not initialized");
        }
    }

    /**
     * Runs after each write and reads the value back, then corrects it through set, which calls
     * verify again. Example: increase at 150 writes 151, reads 151, and sets 150.
     */
    private static void verify() {
        float current = get();
        if (current > 150) {
            set(150);
        } else if (current < 30) {
            set(30);
        }
    }

}
