/*
 * Abstracts reading and writing the field of view as a float.
 */
package neo.nulldev.frametica.adapter;

public interface FOVAdapter {
    void setFOV(float fov);
    float getFOV();
}
