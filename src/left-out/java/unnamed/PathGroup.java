/*
 * A named group node in a vector path tree: rotation, scale, translation and pivot transforms,
 * optional clip path data and an ordered list of child nodes. It compares and hashes by all of
 * these, reaching into children through the list's own equals and hashCode. Iteration walks the
 * children through a PathAccumulator wrapper.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PathGroup extends PathNode implements Iterable, IterableMarker {
  public String name;
  public float rotation;
  public float scaleX;
  public float scaleY;
  public float translationX;
  public float translationY;
  public float pivotX;
  public float pivotY;
  public List clipPathData;
  public ArrayList children;

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof PathGroup)) {
      return false;
    }
    String thisName = this.name;
    String otherName = ((PathGroup) other).name;
    if (!EqualityUtils.areEqual(thisName, otherName)) {
      return false;
    }
    // The float transforms are compared with ==, under which 0.0f matches -0.0f and NaN matches
    // nothing.
    if (this.scaleX != ((PathGroup) other).scaleX) {
      return false;
    }
    if (this.scaleY != ((PathGroup) other).scaleY) {
      return false;
    }
    if (this.translationX != ((PathGroup) other).translationX) {
      return false;
    }
    if (this.translationY != ((PathGroup) other).translationY) {
      return false;
    }
    if (this.pivotX != ((PathGroup) other).pivotX) {
      return false;
    }
    if (this.pivotY != ((PathGroup) other).pivotY) {
      return false;
    }
    if (this.rotation != ((PathGroup) other).rotation) {
      return false;
    }
    Object currentClipPathData = this.clipPathData;
    Object otherClipPathData = ((PathGroup) other).clipPathData;
    // Children are compared as lists, element by element in order, so the same nodes in a
    // different order make two groups unequal.
    return EqualityUtils.areEqual(currentClipPathData, otherClipPathData)
        && this.children.equals(((PathGroup) other).children);
  }

  @Override
  public final int hashCode() {
    // Folds name, rotation, both scales, both translations, both pivots, the clip data and the
    // children with multiplier 31; rotation comes second here but fourth-from-last in equals, over
    // the same ten fields.
    int h = this.name.hashCode();
    int h2 = h * 31;
    Float rotation = Float.valueOf(this.rotation);
    int hashCode = rotation.hashCode();
    int h3 = h2 + hashCode;
    int h4 = h3 * 31;
    Float scaleX = Float.valueOf(this.scaleX);
    int hashCode2 = scaleX.hashCode();
    int h5 = h4 + hashCode2;
    int h6 = h5 * 31;
    Float scaleY = Float.valueOf(this.scaleY);
    int hashCode3 = scaleY.hashCode();
    int h7 = h6 + hashCode3;
    int h8 = h7 * 31;
    Float translationX = Float.valueOf(this.translationX);
    int hashCode4 = translationX.hashCode();
    int h9 = h8 + hashCode4;
    int h10 = h9 * 31;
    Float translationY = Float.valueOf(this.translationY);
    int hashCode5 = translationY.hashCode();
    int h11 = h10 + hashCode5;
    int h12 = h11 * 31;
    Float pivotX = Float.valueOf(this.pivotX);
    int hashCode6 = pivotX.hashCode();
    int h13 = h12 + hashCode6;
    int h14 = h13 * 31;
    Float pivotY = Float.valueOf(this.pivotY);
    int hashCode7 = pivotY.hashCode();
    int totalRH = h14 + hashCode7;
    int totalRH2 = totalRH * 31;
    int hashCode8 = this.clipPathData.hashCode();
    int totalRH3 = totalRH2 + hashCode8;
    int totalRH4 = totalRH3 * 31;
    return totalRH4 + this.children.hashCode();
  }

  @Override
  public final Iterator iterator() {
    // Each call builds a new PathAccumulator over a fresh children iterator, so separate
    // iterations never share a position; the fence orders the delegate write before the wrapper is
    // returned.
    PathAccumulator accumulator = new PathAccumulator((byte) 2);
    accumulator.delegate = this.children.iterator();
    VarHandle.storeStoreFence();
    return accumulator;
  }
}
