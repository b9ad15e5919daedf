/*
 * Immutable 3D point, used as the target Position.lookAt aims at.
 */
package neo.nulldev.frametica.math.geometry;

public class Vector3D {

    public final double x, y, z;

    public Vector3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
