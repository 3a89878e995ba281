// Stands in for the native engine that changes the game's clock; it only keeps the rate.
package speedstub;

public final class SpeedEngine {
    private static float rate = 1f;

    public static void setRate(float r) {
        rate = r;
    }

    public static float getRate() {
        return rate;
    }
}
