/*
 * Base for effect builders whose single state field holds, depending on use, a list of
 * GroupedFrameKey records, a plain Object or a lazily created RenderEffect. searchSource and its
 * helpers append to that list and need the ArrayList set by the byte constructor's default branch.
 * getRenderEffect needs state to be null or a RenderEffect.
 */
package unnamed;

import android.graphics.RenderEffect;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public abstract class RenderEffectBuilder {
    public Object state;

    public RenderEffectBuilder() {
    }

    public RenderEffectBuilder(byte kind) {
        switch (kind) {
            case 2:
                state = new Object();
                return;
            default:
                state = new ArrayList<>();
                return;
        }
    }

    /**
     * Depth-first search for obj by identity among a group's children. On a hit it records i at
     * that level, and each enclosing level records 0 as the recursion unwinds, so the deepest
     * record comes first; e.g. a hit one group down with i 5 appends 5, then 0. A group with no
     * child list counts as found, and an unknown child type goes to Failures.failWith and returns
     * false.
     */
    public boolean searchSource(int i, SourceInfoGroup group, Object obj) {
        ArrayList arrayList = group.children;
        if (arrayList == null) {
            addChildRecord(i, group, null);
            return true;
        }
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            Object child = arrayList.get(i2);
            if (child instanceof SlotEntry) {
                if (child == obj) {
                    addChildRecord(i, group, child);
                    return true;
                }
            } else {
                if (!(child instanceof SourceInfoGroup)) {
                    Failures.failWith("Unexpected child source info ", child);
                    return false;
                }
                if (searchSource(i, (SourceInfoGroup) child, obj)) {
                    addChildRecord(0, group, child);
                    return true;
                }
            }
        }
        return false;
    }

    public void addChildRecord(int i, SourceInfoGroup group, Object obj) {
        GroupedFrameKey key = new GroupedFrameKey(i, null, null);
        ((ArrayList) this.state).add(key);
    }

    public void addIfSentinel(int i, Object obj, SourceInfoGroup group, Object obj2) {
        if (!ObjectUtils.areEqual(obj, EmptyMarker.VALUE)) {
            return;
        }
        addChildRecord(i, group, null);
    }

    /**
     * The effect is built once by createRenderEffect and cached in state, so later calls return
     * the same object.
     */
    public RenderEffect getRenderEffect() {
        RenderEffect renderEffect = (RenderEffect) this.state;
        if (renderEffect == null) {
            renderEffect = createRenderEffect();
            this.state = renderEffect;
        }
        return renderEffect;
    }

    public abstract void applyParams(CancellableSource source);
    public abstract void bindTarget(EffectTarget target);
    public abstract Function1 createLayer(EffectTarget target);
    public abstract RenderEffect createRenderEffect();
    public abstract void release();
    public abstract void reset();

}
