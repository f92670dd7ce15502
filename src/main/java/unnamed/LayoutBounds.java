/*
 * Plain mutable bounds; width is right minus left and the centre uses integer division, e.g. left
 * 10, right 31 gives 21 and 20.
 */
package unnamed;

public class LayoutBounds {
    public int right;
    public int left;
    public int top;
    public int bottom;
    public int paddingLeft;
    public int paddingTop;
    public int scaleX;
    public int scaleY;

    public int getCenterX() {
        return left + getWidth() / 2;
    }

    public int getWidth() {
        return right - left;
    }
}
