/*
 * A value object for one sample of a navigation gesture: swipe edge, progress, touch point and
 * frame time, all of which equals, hashCode and toString cover.
 */
package unnamed;

public final class NavigationEvent {
    public int swipeEdge;
    public float progress;
    public float touchX;
    public float touchY;
    public long frameTimeMillis;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        Class<?> cls = obj.getClass();
        if (NavigationEvent.class != cls) return false;

        NavigationEvent other = (NavigationEvent) obj;
        // Floats are compared bitwise, as Float.hashCode does, so a NaN coordinate equals itself.
        boolean x = (Float.compare(this.touchX, other.touchX) == 0);
        boolean y = (Float.compare(this.touchY, other.touchY) == 0);
        boolean p = (Float.compare(this.progress, other.progress) == 0);
        boolean e = swipeEdge == other.swipeEdge;
        // Frame times are compared exactly, so two samples at the same point in different frames
        // are not equal.
        boolean t = (this.frameTimeMillis == other.frameTimeMillis);
        return x && y && p && e && t;
    }

    @Override
    public final int hashCode() {
        // touchX's hash times 31 is chained through MiscUtil's combine helpers with factor 31 for
        // touchY, progress and swipeEdge; Long.hashCode of the frame time, which XORs its high and
        // low halves, is added last without another multiply.
        int touchXHash = Float.hashCode(this.touchX) * 31;
        int touchYHash = MiscUtil.hashCombineFloat(this.touchY, touchXHash, 31);
        int progressHash = MiscUtil.hashCombineFloat(this.progress, touchYHash, 31);
        int edgeHash = MiscUtil.hashCombineInt(this.swipeEdge, progressHash, 31);
        int timeHash = Long.hashCode(this.frameTimeMillis);
        return edgeHash + timeHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NavigationEvent(touchX=");
        builder.append(this.touchX);
        builder.append(", touchY=");
        builder.append(this.touchY);
        builder.append(", progress=");
        builder.append(this.progress);
        builder.append(", swipeEdge=");
        builder.append(this.swipeEdge);
        builder.append(", frameTimeMillis=");
        builder.append(this.frameTimeMillis);
        builder.append(")");
        // For example: NavigationEvent(touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=0,
        // frameTimeMillis=100).
        return builder.toString();
    }
}
