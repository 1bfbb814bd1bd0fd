/*
 * Places up to three measured children in a row. The optional left and right views and the middle
 * view, which is always placed, are each given a vertical offset worked out from the stored sizes.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LayoutAction implements Function1 {
    public int areaHeight;
    public int areaWidth;
    public int leftPadding;
    public int leftWidth;
    public Measured leftView;
    public int middlePadding;
    public Measured middleView;
    public int rightEdge;
    public Measured rightView;

    @Override // unnamed.ColorListener
    public final Object invoke(Object obj) {
        int containerSize = this.areaWidth;
        int leftSize = this.leftWidth;
        Measured middle = this.middleView;
        int rightSize = this.areaHeight;
        Measured left = this.leftView;
        int startOffset = this.leftPadding;
        int middleOffset = this.middlePadding;
        Measured right = this.rightView;
        int endEdge = this.rightEdge;
        PlacementArea scope = (PlacementArea) obj;
        // The left offset is half the leftover space, clamped at zero. For example, areaWidth 48
        // and leftWidth 24 give y 12, while leftWidth 60 gives 0.
        int leftSpace = containerSize - leftSize;
        if (leftSpace < 0) {
            leftSpace = 0;
        }
        int leftY = leftSpace / 2;
        // Unlike the side views, this offset is not clamped. A middle view 60 tall in areaWidth 48
        // gets y -6.
        int middleY = (containerSize - middle.height) / 2;
        int rightSpace = containerSize - rightSize;
        int rightY = (rightSpace >= 0 ? rightSpace : 0) / 2;
        if (left != null) {
            PlacementArea.place(scope, left, 0, leftY);
        }
        // The middle view's x is the sum of the two paddings.
        PlacementArea.place(scope, middle, startOffset + middleOffset, middleY);
        if (right != null) {
            // The right view is aligned so that its right edge lands on rightEdge. With rightEdge
            // 300 and width 40, x is 260.
            PlacementArea.place(scope, right, endEdge - right.width, rightY);
        }
        return UnitResult.VALUE;
    }
}
