/*
 * Builds, in a static initializer, one helper per segment of a point list, and for each segment
 * computes a 101-entry table mapping evenly spaced progress to a parameter on a quarter-ellipse
 * arc, so that equal progress steps cover equal arc length. Mode 3, or a start-to-end delta under
 * 0.001 on either axis, skips that table. CurveTable.samples serves as shared scratch space and is
 * rewritten for each segment.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Arrays;

public abstract class EasingTable {

    public static final int ZERO = 0;

    static {
        int[] curveTypes = new int[2];
        float[][] stamps = {new float[2], new float[2]};

        // Curve type 0 maps to mode 3, the mode that skips the arc table.
        int mode = switch (curveTypes[0]) {
            case 0 -> 3;
            case 1 -> 1;
            case 2, 3 -> 2;
            case 4 -> 4;
            case 5 -> 5;
            default -> 1;
        };

        float[] values = stamps[0];
        float[] centers = stamps[1];
        // Half the value count, rounded up; two values give one segment.
        int segmentCount = values.length / 2;
        segmentCount += values.length % 2;
        ThemeRootHelper[] easingFunctions = new ThemeRootHelper[segmentCount];

        for (int segment = 0; segment < segmentCount; segment++) {
            int index = segment * 2;
            float startX = values[index];
            float startY = values[index + 1];
            float endX = centers[index];
            float endY = centers[index + 1];

            ThemeRootHelper helper = new ThemeRootHelper((byte) 18);
            float deltaX = endX - startX;
            float deltaY = endY - startY;
            float[] timeTable = new float[101];

            if (mode != 3 &&
                    !(Math.abs(deltaX) < 0.001f) &&
                    !(Math.abs(deltaY) < 0.001f)) {

                // Normalized arc-length lookup along a quarter-ellipse arc.
                float startOffsetY = startY - endY;
                float[] samples = CurveTable.samples;
                int step = 1;

                float previousY = startOffsetY;
                float length = 0.0f;
                float previousX = 0.0f;

                while (true) {
                    // step * 90.0 / 90.0 is step degrees, converted to radians, so steps 1 to 90
                    // walk from 1° to 90°; x grows with sin while y shrinks with cos from
                    // startOffsetY toward 0.
                    double angle = (float) (step * 90.0 / 90.0 * 0.017453292519943295);
                    float sin = (float) Math.sin(angle);
                    float cos = (float) Math.cos(angle);
                    float x = sin * deltaX;
                    float y = startOffsetY * cos;
                    length += (float) Math.hypot(x - previousX, y - previousY);
                    samples[step] = length;

                    if (step == 90) {
                        break;
                    }

                    ++step;
                    previousX = x;
                    previousY = y;
                }

                int sampleIndex = 1;
                while (true) {
                    // Dividing by the total length leaves samples[90] at 1, so samples 1 to 90
                    // hold the fraction of arc length covered at each degree.
                    samples[sampleIndex] /= length;

                    if (sampleIndex == 90) {
                        break;
                    }

                    sampleIndex += 1;
                }

                for (int t = 0; t < 101; t++) {
                    float progress = t / 100.0f;
                    // Example: progress 0.5 lying between samples[44] and samples[45] returns -46,
                    // so insertion is 46 and lower is 44, and the result is (44 plus the fraction
                    // of the way between those two samples) / 90.
                    int found = Arrays.binarySearch(samples, 0, 91, progress);
                    if (found >= 0) {
                        timeTable[t] = found / 90.0f;
                    } else if (found == -1) {
                        timeTable[t] = 0.0f;
                    } else {
                        int insertion = -found;
                        int lower = insertion - 2;
                        float lowerValue = samples[lower];
                        timeTable[t] = ((progress - lowerValue) /
                                (samples[insertion - 1] - lowerValue) +
                                lower) / 90.0f;
                    }
                }
            } else {
                Math.hypot(deltaY, deltaX);
            }

            // Orders the helper's construction writes before the helper is stored in the array.
            VarHandle.storeStoreFence();
            easingFunctions[segment] = helper;
        }
    }

}
