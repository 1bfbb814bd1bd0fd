/*
 * Describes one paragraph within a larger text: its character range from startIndex to endIndex,
 * its line range, and its vertical span from top to bottom. The methods shift rects by top in
 * either direction. They also move text positions between the paragraph's own numbering and the
 * enclosing text's numbering by startIndex.
 */
package unnamed;

public final class ParagraphInfo {
    public t6 paragraph;
    public int startIndex;
    public int endIndex;
    public int startLineIndex;
    public int endLineIndex;
    public float top;
    public float bottom;

    public ParagraphInfo() {
    }

    public final en1 translateVertical(en1 rect) {
        // The offset packs x = 0 as float bits in the high half and y = top in the low half, so
        // only the vertical position changes.
        return rect.j((long) Float.floatToRawIntBits(0.0F) << 32 | (long) Float.floatToRawIntBits(this.top) & 4294967295L);
    }

    public final long toLocalOffset(long rawOffset, boolean flag) {
        // With flag set, a value equal to g82.b is returned as is instead of being shifted.
        if (flag && g82.c(rawOffset, g82.b)) {
            return g82.b;
        } else {
            int marker = g82.c;
            // Sign-extend high 32 bits to int (same as (int)(rawOffset >> 32))
            int highRaw = (int) ((rawOffset >> 32));
            // Sign-extend low 32 bits to int (same as (int)(rawOffset & 0xFFFFFFFFL))
            int lowRaw = (int)(rawOffset & 0xFFFFFFFFL);
            // Both packed halves move by startIndex: with startIndex 10, a raw pair (2, 5) becomes
            // (12, 15).
            return i01.k(highRaw + startIndex, lowRaw + startIndex);
        }
    }

    public final en1 translateVerticalNegated(en1 rect) {
        float dy = -this.top;
        // Uses the same packing as translateVertical with y = -top, which undoes that shift.
        return rect.j((long) Float.floatToRawIntBits(0.0F) << 32 | (long) Float.floatToRawIntBits(dy) & 4294967295L);
    }

    public final int toLocalIndex(int index) {
        int min = startIndex;
        int max = endIndex;
        // The index goes through ox0.v with startIndex and endIndex before startIndex is
        // subtracted, so a result equal to startIndex maps to 0.
        return ox0.v(index, min, max) - startIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ParagraphInfo)) return false;
            // The paragraph is compared by reference, not by equals.
            if (this.paragraph != ((ParagraphInfo) obj).paragraph) return false;

            ParagraphInfo other = (ParagraphInfo) obj;
            if (this.startIndex != other.startIndex) return false;

            if (this.endIndex != other.endIndex) return false;

            if (this.startLineIndex != other.startLineIndex) return false;

            if (this.endLineIndex != other.endLineIndex) return false;

            // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0.
            if (Float.compare(this.top, other.top) != 0) return false;

            return Float.compare(this.bottom, other.bottom) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // paragraph must be set, or this throws NullPointerException.
        int result = paragraph.hashCode();
        result = 31 * result + startIndex;
        result = 31 * result + endIndex;
        result = 31 * result + startLineIndex;
        result = 31 * result + endLineIndex;
        result = 31 * result + Float.hashCode(top);
        result = 31 * result + Float.hashCode(bottom);
        return result;
    }

    @Override
    public final String toString() {
        return "ParagraphInfo(paragraph=" + this.paragraph + ", startIndex=" + this.startIndex + ", endIndex=" + this.endIndex + ", startLineIndex=" + this.startLineIndex + ", endLineIndex=" + this.endLineIndex + ", top=" + this.top + ", bottom=" + this.bottom + ")";
    }
}
