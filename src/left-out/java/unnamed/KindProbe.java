// KindProbe, a mixed class moved here whole and unchanged. Kinds 0-8 and 19 are renamed copies of
// the material colour utilities' spec 2025 DynamicColor lambdas (ColorSpec2025's chroma multipliers
// and tones, over DynamicScheme, Variant, Platform and TonalPalette), which
// com.materialkolor:material-color-utilities-android supplies; kinds 9-18 and 20-26 and the default
// are Compose runtime and UI lambdas (the applier's deactivated-node check, modifier element
// filters, the lazy list's scroll position Saver restore, the snapshot apply observers, empty
// scope and event lambdas), which the real Compose libraries run. Kind 27 (a class's name) is what
// MappingFunction kind 27 does in the build for HookRegistry.hookMethod; kind 28 is the body of
// HookStats.record's computeIfAbsent lambda (HookStats.lookup), which the build holds inline in
// HookStats. Nothing constructs KindProbe.
package unnamed;

import com.velmelia.monoicon.hook.HookStats;

import java.lang.invoke.VarHandle;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function1 whose behaviour is fixed by the kind byte; invoke casts its argument to the type that
 * kind expects, so a wrong type throws ClassCastException while null passes the casts.
 */
public final class KindProbe implements Function1 {
    public final byte kind;

    public KindProbe(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object val) {
        // Locals shared by the cases: multiplier's initial 3.0 survives only in one case 0 branch,
        // found stays null except in case 10, and i is the loop index of case 26.
        double multiplier = 3.0;
        LayoutNode layoutNode = null;
        Object found = null;
        int i = 0;
        switch (kind) {
            case 0: {
                DynamicScheme scheme = (DynamicScheme) val;
                scheme.getClass();
                Double result;
                // Non-phone platforms always get 1.0. On phone: NEUTRAL 2.2, TONAL_SPOT 1.7,
                // VIBRANT 1.29, other non-expressive variants 1.0. EXPRESSIVE gives 1.6 when
                // inRange is false, 2.3 when it is true on a light scheme, and keeps 3.0 when it
                // is true on a dark scheme.
                if (scheme.platform == Platform.PHONE) {
                    Variant variant = scheme.variant;
                    if (variant == Variant.NEUTRAL) {
                        multiplier = 2.2;
                    } else if (variant == Variant.TONAL_SPOT) {
                        multiplier = 1.7;
                    } else if (variant == Variant.EXPRESSIVE) {
                        if (scheme.sourceHct.hue.inRange()) {
                            if (!scheme.isDark) {
                                multiplier = 2.3;
                            }
                        } else {
                            multiplier = 1.6;
                        }
                    } else {
                        multiplier = variant == Variant.VIBRANT ? 1.29 : 1.0;
                    }
                    result = multiplier;
                } else {
                    result = 1.0;
                }
                return result;
            }
            case 1: {
                DynamicScheme scheme = (DynamicScheme) val;
                scheme.getClass();
                // Phone schemes get the curve built from 4.5, every other platform the one built
                // from 7.0; case 3 follows the same split with 1.5 and 3.0.
                return scheme.platform == Platform.PHONE ? ColorSpecs.contrastCurve(4.5) : ColorSpecs.contrastCurve(7.0);
            }
            case 2: {
                ToneTable table = SchemeDefaults.DEFAULT_TABLE;
                DynamicScheme scheme = (DynamicScheme) val;
                scheme.getClass();
                // Picks one of three default table entries: dark phone, light phone, or non-phone
                // regardless of isDark.
                return scheme.platform == Platform.PHONE
                        ? scheme.isDark ? table.darkPhone() : table.lightPhone()
                        : table.nonPhone();
            }
            case 3: {
                DynamicScheme scheme = (DynamicScheme) val;
                scheme.getClass();
                return scheme.platform == Platform.PHONE ? ColorSpecs.contrastCurve(1.5) : ColorSpecs.contrastCurve(3.0);
            }
            case 4: {
                DynamicScheme scheme = (DynamicScheme) val;
                scheme.getClass();
                return scheme.primaryPalette;
            }
            case 5: {
                DynamicScheme scheme = (DynamicScheme) val;
                scheme.getClass();
                // NEUTRAL fixes the value at 85.0; other variants call maxChromaTone on the
                // primary palette with 0.0 and 90.0.
                return scheme.variant == Variant.NEUTRAL ? 85.0 : ColorSpecs.maxChromaTone(scheme.primaryPalette, 0.0, 90.0);
            }
            case 6: {
                ((DynamicScheme) val).getClass();
                return ColorSpecs.contrastCurve(4.5);
            }
            case 7: {
                DynamicScheme scheme = (DynamicScheme) val;
                scheme.getClass();
                return scheme.secondaryPalette;
            }
            case 8: {
                DynamicScheme scheme = (DynamicScheme) val;
                scheme.getClass();
                Variant variant = scheme.variant;
                Variant tonalSpot = Variant.TONAL_SPOT;
                TonalPalette palette = scheme.secondaryPalette;
                // TONAL_SPOT makes the same 0.0 and 90.0 call as case 5 but on the secondary
                // palette; other variants use maxChromaToneDefault.
                return variant == tonalSpot ? ColorSpecs.maxChromaTone(palette, 0.0, 90.0) : ColorSpecs.maxChromaToneDefault(palette);
            }
            case 9: {
                ((Long) val).getClass();
                return Unit.INSTANCE;
            }
            case 10: {
                ComposeNode node = (ComposeNode) val;
                // found and layoutNode are set together, so found != null guarantees layoutNode is
                // non-null; only a deactivated LayoutNode reaches failState, other node types just
                // return Unit.
                if (node instanceof LayoutNode) {
                    layoutNode = (LayoutNode) node;
                    found = layoutNode;
                }
                if (found != null && layoutNode.isDeactivated) {
                    ComposeChecks.failState("Apply is called on deactivated node " + node);
                }
                return Unit.INSTANCE;
            }
            case 11:
                // True for any element that is not a LayoutElement, including null, since
                // instanceof is false for null.
                return !((ModifierElement) val instanceof LayoutElement);
            case 12: {
                ElementTree tree = (ElementTree) val;
                ElementKey key = ElementKeys.DEFAULT_KEY;
                tree.getClass();
                // Returns whatever Iterables.firstOrNull yields for the matches of the default
                // key.
                return (ElementMatch) Iterables.firstOrNull((Iterable) ElementQueries.findAll(tree, key));
            }
            case 13: {
                PropertyScope scope = (PropertyScope) val;
                return Unit.INSTANCE;
            }
            case 14: {
                ContextElement element = (ContextElement) val;
                // found is still null on this path, so any element that is not an
                // InterceptorElement maps to null.
                return element instanceof InterceptorElement ? (InterceptorElement) element : found;
            }
            case 15: {
                // Expects element 0 to be an Integer index and element 1 a Float offset; a shorter
                // list throws IndexOutOfBoundsException and a null element throws from getClass.
                List list = (List) val;
                Object saver = ScrollPosition.SAVER;
                Object first = list.get(0);
                first.getClass();
                int firstIndex = (Integer) first;
                Object second = list.get(1);
                second.getClass();
                float offset = (Float) second;
                // The new position keeps a kind-12 ListLambda holding the whole list; the fence
                // publishes that field before the lambda is handed to the constructor.
                ListLambda lambda = new ListLambda((byte) 12);
                lambda.list = list;
                VarHandle.storeStoreFence();
                return new ScrollPosition(firstIndex, offset, lambda);
            }
            case 16: {
                ActionScope scope = (ActionScope) val;
                return Unit.INSTANCE;
            }
            case 17:
                return Conversions.convert(val);
            case 18: {
                Candidate candidate = (Candidate) val;
                // The Candidate cast is the only check; every candidate is accepted.
                return Boolean.TRUE;
            }
            case 19: {
                ((DynamicScheme) val).getClass();
                // Fixed 50.0 for every scheme.
                return 50.0;
            }
            case 20: {
                PropertyScope scope = (PropertyScope) val;
                return Unit.INSTANCE;
            }
            case 21: {
                PropertyScope scope = (PropertyScope) val;
                return Unit.INSTANCE;
            }
            case 22: {
                PropertyScope scope = (PropertyScope) val;
                return Unit.INSTANCE;
            }
            case 23: {
                Event event = (Event) val;
                return Unit.INSTANCE;
            }
            case 24: {
                Event event = (Event) val;
                return Unit.INSTANCE;
            }
            case 25:
                return ((ValueProvider) val).provide();
            case 26:
                // Each observer is called with the argument while SnapshotController.Lock is held,
                // so code that also locks it cannot change the list mid-loop; the size is read
                // once before iterating.
                synchronized (SnapshotController.Lock) {
                    List observers = SnapshotController.lastApplyObservers;
                    int count = observers.size();
                    for (; i < count; i++) {
                        ((Function1) observers.get(i)).invoke(val);
                    }
                }
                return Unit.INSTANCE;
            case 27:
                // Returns the binary class name, e.g. a nested class gives Outer$Inner.
                return ((Class) val).getName();
            case 28:
                return HookStats.lookup((String) val);
            default: {
                ((FilterEntry) val).getClass();
                return Boolean.TRUE;
            }
        }
    }
}
