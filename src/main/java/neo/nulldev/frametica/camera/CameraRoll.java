/*
 * Holds one shared static roll value that moves by 0.5 per call and resets to zero.
 */
package neo.nulldev.frametica.camera;

public class CameraRoll {
    public static float roll = 0;

    public static void rotateClockWise(){
        roll += 0.5;
    }

    public static void rotateCounterClockWise(){
        roll -= 0.5;
    }

    public static void reset(){
        roll = 0;
    }

}
