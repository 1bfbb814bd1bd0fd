/*
 * Copies the five values of a c81 into final public fields once, at construction, and prints them
 * by name in toString.
 */
package unnamed;

public final class BackEvent {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;
    public final long frameTimeMillis;

    public BackEvent(c81 backEvent) {
        // Fails with NullPointerException on a null argument before any value is read.
        backEvent.getClass();
        float touchX = backEvent.c;
        float touchY = backEvent.d;
        float progress = backEvent.b;
        int swipeEdge = backEvent.a;
        long frameTimeMillis = backEvent.e;
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
        this.frameTimeMillis = frameTimeMillis;
    }

    @Override
    public final String toString() {
        return "BackEventCompat(touchX=" + touchX + ", touchY=" + touchY + ", progress=" + progress + ", swipeEdge=" + swipeEdge + ", frameTimeMillis=" + frameTimeMillis + ")";
    }
}
