// Parts of IconUtils (src/main/java/unnamed/IconUtils.java) kept out of the build, unchanged; the
// About page, its header (AboutHeader with rememberFloatState) and the bitmap helpers that
// compile are in the build. What stays here, and why:
// - rememberOnClickHandler: a copy of a backdrop library's rememberLayerBackdrop (a graphics layer
//   with a default draw of drawContent, defaultShape); the registry serves no such library, so
//   AboutHeader calls the small AboutHeaderSupport.rememberLayerBackdrop instead.
// - SettingsRow, IconWithBadge, TextStyled: copies of material3's Badge (a pill of at least 16 or
//   6 with a label), BadgedBox and its content-colour and text-style provider; ClickableIcon and
//   DirectionalBox: a Popup at a remembered position and the box that picks its start or end
//   side; TitledItem and ItemSection: a tab-style selectable item and segmented selector;
//   ShadowCard: a 25 by 25 drawn box. They emit layout nodes and popups through Compose's node
//   updaters, measure policies and type-scale copies, which Java reaches only under mangled names,
//   and nothing in the build calls them (IconWithBadge's caller, ResumeAction, is outside it).
// - NavigationBackHandler: a copy of activity-compose's BackHandler; the pages use BackHandler.
// - scrollableBoth/scrollableHorizontal, applyOptional, applyAlpha, withAnnotation, withAnchor,
//   withPointerCallback and the other with*Callback modifiers, createBlurredShadow,
//   applyTranslationResponses: copies of Compose modifiers (wrapContentSize, alpha,
//   animateContentSize, drawWithContent, onKeyEvent, onFocusChanged, layout) and Compose UI
//   internals (view translation, shadow cache), which the real library supplies.
// - getUncoveredNodesMap, the collectUncoveredNodes walk, addNodeWithParentClip, isBoundaryNode
//   and hasUncoveredDescendant: Compose UI's semantics visibility walk, which the real library
//   supplies.
// - arrowRight: a copy of material-icons' ArrowRight.
// - the static tables (springs, empty arrays, defaultShape, text style, paint pool) that only
//   these parts read, labToArgb, linearToSrgbChannel and analyzeIconShape, whose helper names are
//   still missing.
/*
 * Turns app icons into monochrome masks, converts between Lab lightness, XYZ and sRGB values,
 * finds which semantics nodes are still visible, and defines a set of composable screens and
 * widgets. For icons, drawScaled renders an AdaptiveIconDrawable's layers into bitmaps sized by
 * computeInsetSize. A mask is then built with toAlphaMask, isBackgroundDetailed and getPixelArray,
 * and clipToIconMask crops it with createIconMaskPath; each path recycles its intermediate bitmaps
 * on every exit. The visibility walk starts in getUncoveredNodesMap and recurses through the two
 * collectUncoveredNodes variants, which share one Region that shrinks as nodes claim area. The
 * composables follow the composer's restart-group and remembered-slot protocol, so their
 * remembered reads must run in the same order on every composition.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Trace;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewParent;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.velmelia.monoicon.R;

import java.lang.invoke.VarHandle;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.Result.Failure;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Holds only static members and is abstract, so it is never instantiated; preventInstantiation
 * throws if it is ever reached.
 */
public abstract class IconUtils {
    public static Hook sharedState;
    /**
     * Cache filled by arrowRight on its first call; it is null until then and afterwards holds the
     * built icon.
     */
    public static VectorIcon arrowRightIcon;
    public static final Key transparentFlagA = new Key(null, (byte) 0);
    public static final Key transparentFlagB = new Key(null, (byte) 1);
    /**
     * Four ContentDefinition constants, all built once in the static initializer. Each pairs its
     * own fixed integer key with a different lambda variant and the same false flag.
     */
    public static final ContentDefinition defaultSpring;
    public static final ContentDefinition bouncySpring;
    public static final ContentDefinition gentleSpring;
    public static final ContentDefinition stiffSpring;
    /**
     * Shared zero-length arrays that let callers return an empty result without allocating a new
     * array each time.
     */
    public static final int[] emptyIntArray;
    public static final long[] emptyLongArray;
    public static final Object[] emptyObjectArray;
    public static final ValueMapper defaultShape;
    public static final Hook emptyState;
    public static final StackTraceElement[] emptyStackTrace;
    public static final DefaultShape defaultTextStyle;
    /**
     * Fallback bounds, ten units square at the origin, that addNodeWithParentClip records when a
     * node has no placed parent.
     */
    public static final Rect2 defaultRect;
    public static final Object lock;
    public static final CapacityPool defaultPaint;

    static {
        AnimatedContentLambda defaultContent = new AnimatedContentLambda();
        defaultSpring = new ContentDefinition(-1571120048, false, defaultContent);
        ContentLambdas bouncyContent = new ContentLambdas((byte) 4);
        bouncySpring = new ContentDefinition(-1455401925, false, bouncyContent);
        ContentLambdas gentleContent = new ContentLambdas((byte) 5);
        gentleSpring = new ContentDefinition(2069882365, false, gentleContent);
        ContentLambdas stiffContent = new ContentLambdas((byte) 6);
        stiffSpring = new ContentDefinition(1317026627, false, stiffContent);
        emptyIntArray = new int[0];
        emptyLongArray = new long[0];
        emptyObjectArray = new Object[0];
        defaultShape = new ValueMapper((byte) 24);
        emptyState = new Hook(null, null, null);
        emptyStackTrace = new StackTraceElement[0];
        defaultTextStyle = new DefaultShape((byte) 2);
        defaultRect = new Rect2(0.0F, 0.0F, 10.0F, 10.0F);
        lock = new Object();
        defaultPaint = new CapacityPool(1022);
    }

    /**
     * Builds a map from semantics node id to the part of that node's bounds that is still visible;
     * the root is stored under -1. colorListener is asked about each child, and a child is skipped
     * when it returns true. When the root layout is not both placed and attached, the shared empty
     * map is returned. The trace section is closed in finally, including on the early return from
     * inside try.
     */
    public static final NodeIdMap getUncoveredNodesMap(NodeTree root, Function1 colorListener) {
        Trace.beginSection("getAllUncoveredSemanticsNodesToIntObjectMap");
        NodeIdMap result;
        try {
            SemanticNode rootNode = root.rootNode();
            LayoutTreeNode layoutNode = rootNode.layoutNode;
            if (layoutNode.isPlaced() && layoutNode.isAttached()) {
                Rect2 bounds = rootNode.boundsInRoot();
                NodeIdMap map = new NodeIdMap(48);
                RegionHolder rootRegion = GraphicsSupport.newRegionHolder();
                rootRegion.set(Conversions.toIntBounds(bounds));
                // rootNode is passed twice: once as the reference for the -1 key and once as the
                // starting node. The first new holder is scratch space that every call reuses for
                // a node's own clip. rootRegion is the shared remaining-visible area, which starts
                // as the root bounds.
                collectUncoveredNodesFiltered(colorListener, map, rootNode, rootNode, GraphicsSupport.newRegionHolder(), rootRegion);
                return map;
            }
            result = EmptyCollections.EMPTY_NODE_MAP;
        } finally {
            Trace.endSection();
        }
        return result;
    }

    /**
     * Records node and then its descendants, intersecting each node's bounds with the remaining
     * area in parentClip. It then carves claimed area out of that region, so nodes handled later
     * only get what is still uncovered. clip is scratch storage that each call overwrites.
     * parentClip is shared and only ever shrinks.
     */
    public static final void collectUncoveredNodes(Function1 colorListener, NodeIdMap map, SemanticNode rootNode,
            SemanticNode node, RegionHolder clip, RegionHolder parentClip) {
        // Both holders must wrap an android.graphics.Region; any other content fails these casts
        // with a ClassCastException.
        Region region = (Region) clip.region;
        Region parentRegion = (Region) parentClip.region;
        LayoutTreeNode layoutNode = node.layoutNode;
        // A node is processed only when it is placed, attached, and some parent area remains. If
        // it fails that test but isFake, it is still recorded with its parent's bounds through
        // addNodeWithParentClip.
        if (layoutNode.isPlaced() && layoutNode.isAttached() && !parentRegion.isEmpty()) {
            Rect2 bounds = node.touchBoundsInRoot();
            // Empty touch bounds fall back to layout bounds. Without an outer modifier node, the
            // outer coordinator's box is measured relative to the root coordinator. Otherwise
            // boundsOfNode is used, with its flag set to whether BOUNDS_FLAG is present in the
            // node's properties.
            if (bounds.isEmpty()) {
                ModifierElementNode outer = node.outerNode();
                if (outer == null) {
                    ChainCoordinator coordinator = layoutNode.nodeChain.outerCoordinator;
                    bounds = LayoutHelpers.findRootCoordinator(coordinator).localBoundingBoxOf(coordinator, false);
                } else {
                    ModifierNodeBase modifierNode = ((ModifierNodeBase) outer).node;
                    Object flag = node.config.properties.get(ActionKeys.BOUNDS_FLAG);
                    bounds = StateSupport.boundsOfNode(modifierNode, flag != null, false);
                }
            }
            IntBounds nodeBounds = Conversions.toIntBounds(bounds);
            // clip is overwritten with this node's bounds and then intersected in place with the
            // remaining area. Region.op returns false when the intersection is empty, and in that
            // case neither the node nor its children are recorded.
            clip.set(nodeBounds);
            if (region.op(parentRegion, Region.Op.INTERSECT)) {
                int id = node.id;
                // The root is stored under -1 rather than its own id, so the root's entry is
                // always looked up with -1.
                int key = id == rootNode.id ? -1 : id;
                Rect visible = region.getBounds();
                IntBounds visibleBounds = new IntBounds(visible.left, visible.top, visible.right, visible.bottom);
                map.put(key, new NodeBounds(node, visibleBounds));
                // Children come from childrenOf with argument 4 and are visited from last to
                // first. Later children therefore claim area before earlier ones, and earlier
                // siblings receive only what is left. A child is visited only when colorListener
                // returns false for it.
                List children = SemanticNode.childrenOf(4, node);
                for (int index = children.size() - 1; -1 < index; index--) {
                    if (!(Boolean) colorListener.invoke(children.get(index))) {
                        collectUncoveredNodes(colorListener, map, rootNode, (SemanticNode) children.get(index), clip, parentClip);
                    }
                }
                // When hasUncoveredDescendant is true, the node's full bounds are removed from the
                // shared region, so nodes processed afterwards cannot claim that area. Otherwise
                // the area stays available to siblings. nodeBounds is a local, so recursive calls
                // that overwrite clip do not change what is subtracted here.
                if (hasUncoveredDescendant(node)) {
                    parentRegion.op(nodeBounds.left, nodeBounds.top, nodeBounds.right, nodeBounds.bottom, Region.Op.DIFFERENCE);
                    return;
                }
            }
        } else if (node.isFake()) {
            addNodeWithParentClip(map, rootNode, node);
        }
    }

    /**
     * Records node with its parent's root-relative bounds, or defaultRect when there is no parent
     * or the parent is not placed. The -1 key rule for the root applies. The remaining-visible
     * region is neither read nor changed.
     */
    public static final void addNodeWithParentClip(NodeIdMap map, SemanticNode rootNode, SemanticNode node) {
        SemanticNode parent = node.parent();
        LayoutTreeNode parentLayout;
        Rect2 bounds;
        if (parent != null && (parentLayout = parent.layoutNode) != null && parentLayout.isPlaced()) {
            bounds = parent.boundsInRoot();
        } else {
            bounds = defaultRect;
        }
        int id = node.id;
        map.put(id == rootNode.id ? -1 : id, new NodeBounds(node, Conversions.toIntBounds(bounds)));
    }

    /**
     * Variant used from the root that differs from collectUncoveredNodes in three ways. The root
     * is processed even when the remaining region is empty. Touch bounds are used without the
     * empty-bounds fallback. A node that merges descendants and is clipped by its nearest
     * scrolling ancestor has its children collected by collectUncoveredNodes against its own
     * unclipped bounds instead of the shared region.
     */
    public static final void collectUncoveredNodesFiltered(Function1 colorListener, NodeIdMap map, SemanticNode rootNode,
            SemanticNode node, RegionHolder clip, RegionHolder parentClip) {
        int rootId = rootNode.id;
        Region region = (Region) clip.region;
        Region parentRegion = (Region) parentClip.region;
        LayoutTreeNode layoutNode = node.layoutNode;
        NodeConfig config = node.config;
        int id = node.id;
        int hidden = layoutNode.isPlaced() && layoutNode.isAttached() ? 0 : 1;
        // Non-root nodes need some remaining area. A node must also be placed and attached, or be
        // fake, so an unplaced fake node still reaches the recording logic.
        if ((!parentRegion.isEmpty() || id == rootId) && (hidden == 0 || node.isFake())) {
            IntBounds nodeBounds = Conversions.toIntBounds(node.touchBoundsInRoot());
            clip.set(nodeBounds);
            if (id == rootId) {
                id = -1;
            }
            if (region.op(parentRegion, Region.Op.INTERSECT)) {
                Rect visible = region.getBounds();
                IntBounds visibleBounds = new IntBounds(visible.left, visible.top, visible.right, visible.bottom);
                map.put(id, new NodeBounds(node, visibleBounds));
                List children = SemanticNode.childrenOf(4, node);
                traverse: {
                    if (config.isMergingDescendants) {
                        SemanticNode scrollParent = node.parent();
                        // Walks up the parents until one has a horizontal or vertical scroll
                        // property. If no ancestor scrolls, scrollParent ends up null and clipped
                        // is false.
                        while (true) {
                            if (scrollParent == null) {
                                break;
                            }
                            PropertyMap properties = scrollParent.config.properties;
                            if (properties.contains(PropertyKeys.HORIZONTAL_SCROLL) || properties.contains(PropertyKeys.VERTICAL_SCROLL)) {
                                break;
                            }
                            scrollParent = scrollParent.parent();
                        }
                        boolean clipped;
                        if (scrollParent != null) {
                            // A coordinator whose tail node is not attached is treated as missing.
                            // A missing coordinator on either side makes clipped false.
                            LayoutCoordinator nodeCoordinator = node.findCoordinator();
                            if (nodeCoordinator != null && !nodeCoordinator.tailNode().isAttached) {
                                nodeCoordinator = null;
                            }
                            LayoutCoordinator parentCoordinator = scrollParent.findCoordinator();
                            if (parentCoordinator != null && !parentCoordinator.tailNode().isAttached) {
                                parentCoordinator = null;
                            }
                            if (nodeCoordinator != null && parentCoordinator != null) {
                                // clipped is true when the node's box, in the scroll parent's
                                // coordinates, is not fully inside 0..measuredSize. For example, a
                                // 100-tall item at y -20 in a 300-tall parent intersects to y
                                // 0..80, which no longer equals the original box.
                                Rect2 childBounds = parentCoordinator.localBoundingBoxOf(nodeCoordinator, false);
                                clipped = !childBounds.equals(childBounds.intersect(
                                        Ranges.rectOf(0L, ComposeHelpers.toSize(parentCoordinator.measuredSize))));
                            } else {
                                clipped = false;
                            }
                        } else {
                            clipped = false;
                        }
                        // A node clipped by its scrolling ancestor is measured against its full bounds.
                        if (clipped) {
                            // A fresh region holding the node's full layout bounds replaces the
                            // shared region for these children, so parts cut off by the scrolling
                            // ancestor can still be recorded. Each child gets its own scratch
                            // holder. Subtractions made by these children still accumulate in
                            // unclippedRegion.
                            RegionHolder unclippedRegion = GraphicsSupport.newRegionHolder();
                            ModifierElementNode outer = node.outerNode();
                            Rect2 bounds;
                            if (outer == null) {
                                ChainCoordinator coordinator = layoutNode.nodeChain.outerCoordinator;
                                bounds = LayoutHelpers.findRootCoordinator(coordinator).localBoundingBoxOf(coordinator, false);
                            } else {
                                ModifierNodeBase modifierNode = ((ModifierNodeBase) outer).node;
                                Object flag = config.properties.get(ActionKeys.BOUNDS_FLAG);
                                bounds = StateSupport.boundsOfNode(modifierNode, flag != null, false);
                            }
                            unclippedRegion.set(Conversions.toIntBounds(bounds));
                            for (int index = children.size() - 1; -1 < index; index--) {
                                if (!(Boolean) colorListener.invoke(children.get(index))) {
                                    collectUncoveredNodes(colorListener, map, rootNode, (SemanticNode) children.get(index),
                                            GraphicsSupport.newRegionHolder(), unclippedRegion);
                                }
                            }
                            // Leaving the labelled block skips the ordinary filtered recursion
                            // below, so each child is visited by exactly one of the two loops.
                            break traverse;
                        }
                    }
                    for (int index = children.size() - 1; -1 < index; index--) {
                        if (!(Boolean) colorListener.invoke(children.get(index))) {
                            collectUncoveredNodesFiltered(colorListener, map, rootNode, (SemanticNode) children.get(index), clip, parentClip);
                        }
                    }
                }
                // Same carving rule as in collectUncoveredNodes. It runs after either children
                // loop, and it only affects the shared region, never unclippedRegion.
                if (hasUncoveredDescendant(node)) {
                    parentRegion.op(nodeBounds.left, nodeBounds.top, nodeBounds.right, nodeBounds.bottom, Region.Op.DIFFERENCE);
                    return;
                }
            } else {
                // When no visible area is left, a fake node falls back to its parent's bounds. The
                // root, whose id is already rewritten to -1, is still recorded with the empty
                // region's bounds, so a placed root always gets an entry.
                if (node.isFake()) {
                    addNodeWithParentClip(map, rootNode, node);
                    return;
                }
                if (id == -1) {
                    Rect visible = region.getBounds();
                    IntBounds visibleBounds = new IntBounds(visible.left, visible.top, visible.right, visible.bottom);
                    map.put(id, new NodeBounds(node, visibleBounds));
                }
            }
        }
    }

    /**
     * Builds a 10 by 16 icon from a single black filled path and stores it in arrowRightIcon;
     * later calls return that cached instance. The path traces a rounded chevron pointing right.
     * It runs from the upper tip to the point near x 8.7, y 8, down to the lower tip, and back
     * along the inner edge through 7.205, 8.035.
     */
    public static final VectorIcon arrowRight() {
        VectorIcon cached = arrowRightIcon;
        if (cached != null) {
            return cached;
        }
        VectorIconBuilder builder = new VectorIconBuilder("ArrowRight", 10.0F, 16.0F, 10.0F, 16.0F, 0L, 0, false, 224);
        SolidBrush fill = new SolidBrush(ColorValue.BLACK);
        int fillType = PathDefaults.FILL_TYPE;
        PathBuilder path = new PathBuilder();
        path.moveTo(1.65F, 1.469F);
        path.curveTo(1.929F, 1.19F, 2.381F, 1.19F, 2.66F, 1.469F);
        path.lineTo(8.721F, 7.53F);
        path.curveTo(9.0F, 7.809F, 9.0F, 8.261F, 8.721F, 8.54F);
        path.lineTo(2.66F, 14.601F);
        path.curveTo(2.381F, 14.88F, 1.929F, 14.88F, 1.65F, 14.601F);
        path.curveTo(1.371F, 14.322F, 1.371F, 13.87F, 1.65F, 13.591F);
        path.lineTo(7.205F, 8.035F);
        path.lineTo(1.65F, 2.479F);
        path.curveTo(1.371F, 2.2F, 1.371F, 1.748F, 1.65F, 1.469F);
        path.close();
        VectorIconBuilder.addPath(builder, path.nodes, 1, fill, 0.0F, 0, 4.0F, 14336);
        return arrowRightIcon = builder.build();
    }

    /**
     * Appends an OptionalElement holding drawScope when forward is true; otherwise appends
     * ModifierRoot.INSTANCE to modifier.
     */
    public static final Modifier applyOptional(Modifier modifier, ElementValue drawScope, boolean forward) {
        Modifier element;
        if (forward) {
            OptionalElement optional = new OptionalElement();
            element = optional;
            optional.value = drawScope;
            // storeStoreFence orders the value write before any later store of the element
            // reference, so a thread that reads the element also sees value. The same pattern
            // follows every field-initialised object in this class.
            VarHandle.storeStoreFence();
        } else {
            element = ModifierRoot.INSTANCE;
        }
        return modifier.then(element);
    }

    /**
     * Converts a lightness with zero a and b into a gray ARGB int by way of XYZ. Values below 1
     * and above 99 return fixed extremes without any computation.
     */
    public static int labToArgb(float lightness) {
        if (lightness < 1.0F) {
            return -16777216;
        }
        if (lightness > 99.0F) {
            return -1;
        }
        float fy = (lightness + 16.0F) / 116.0F;
        // Above lightness 8 the luminance ratio is fy cubed; at or below it, the linear segment
        // L/903.2963 is used. The two segments meet at 8, because 0.008856 times 903.2963 is about
        // 8.
        float yRatio = lightness > 8.0F ? fy * fy * fy : lightness / 903.2963F;
        float cube = fy * fy * fy;
        int aboveEpsilon;
        if (cube > 0.008856452F) {
            aboveEpsilon = 1;
        } else {
            aboveEpsilon = 0;
        }
        // With zero a and b, x and z share fy, so both come from the same cube-or-linear choice.
        // For example, L 50 gives fy 0.5690, cube 0.1842, and XYZ of about 17.51, 18.42 and 20.06
        // before conversion.
        float xRatio = aboveEpsilon != 0 ? cube : (fy * 116.0F - 16.0F) / 903.2963F;
        float zRatio = aboveEpsilon == 0 ? (fy * 116.0F - 16.0F) / 903.2963F : cube;
        float[] whitePoint = IconUtils.whitePointFloat;
        return ColorSpaces.xyzToArgb(xRatio * whitePoint[0], yRatio * whitePoint[1], zRatio * whitePoint[2]);
    }

    /**
     * True when the node's coordinator reports transparent, or its properties contain a popup or
     * dialog key. A node without a coordinator is judged by those keys alone.
     */
    public static final boolean isBoundaryNode(SemanticNode node) {
        LayoutCoordinator coordinator = node.findCoordinator();
        PropertyMap properties = node.config.properties;
        return (coordinator != null ? coordinator.isTransparent() : false) || properties.contains(PropertyKeys.POPUP)
                || properties.contains(PropertyKeys.DIALOG);
    }

    /**
     * Decides whether a node's bounds are carved out of the shared visible region. Boundary nodes
     * never carve, and nodes that merge descendants always carve. Any other node carves only when
     * some key present in its property map has isImportant set.
     */
    public static final boolean hasUncoveredDescendant(SemanticNode node) {
        if (!isBoundaryNode(node)) {
            NodeConfig config = node.config;
            if (!config.isMergingDescendants) {
                PropertyMap properties = config.properties;
                // The map keeps keys and values in parallel arrays with one metadata byte per
                // slot, eight bytes packed into each long. A byte below 0x80 marks a slot in use.
                Object[] keys = properties.keys;
                Object[] values = properties.values;
                long[] metadata = properties.metadata;
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long slots = metadata[group];
                        // The masked value equals 0x8080808080808080 only when every byte in the
                        // group is an unused marker. Such groups are skipped without inspecting
                        // individual slots.
                        if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                            // slotCount is 8 for every group except the last, where it is 7. A
                            // partial group therefore ends the scan with false after its slots are
                            // checked.
                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                if ((0xffL & slots) < 128L) {
                                    int index = (group << 3) + slot;
                                    Object key = keys[index];
                                    Object value = values[index];
                                    // Keys are cast to PropertyKey. The first slot in use whose
                                    // key is important decides true; values are read but play no
                                    // part.
                                    if (((PropertyKey) key).isImportant) {
                                        return true;
                                    }
                                }
                                // Shifting right by 8 brings the next slot's metadata byte into
                                // the low bits for the in-use test.
                                slots >>= 8;
                            }
                            if (slotCount != 8) {
                                return false;
                            }
                        }
                        if (group == lastGroup) {
                            return false;
                        }
                        group++;
                    }
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Appends an AnchorElement that carries anchor; the fence publishes the field before the
     * element is chained.
     */
    public static final Modifier withAnchor(Modifier modifier, AnchorTarget anchor) {
        AnchorElement element = new AnchorElement();
        element.anchor = anchor;
        VarHandle.storeStoreFence();
        return modifier.then(element);
    }

    /**
     * Appends a PointerElement that carries callback, published with the same store fence.
     */
    public static final Modifier withPointerCallback(Modifier modifier, Function1 callback) {
        PointerElement element = new PointerElement();
        element.callback = callback;
        VarHandle.storeStoreFence();
        return modifier.then(element);
    }

    /**
     * Remembers two consecutive slots: a holder with a handler created once from the registry, and
     * a HandlerState wrapping that handler. The HandlerState is rebuilt whenever the handler
     * changes or its slot is empty. The callback goes through rememberUpdatedState, and the
     * StateLambda reads it through that state object rather than capturing it directly.
     */
    public static final HandlerState rememberOnClickHandler(Function1 callback, Composer composer, int defaults) {
        int flags = HandlerDefaults.FLAGS;
        HandlerRegistry registry = (HandlerRegistry) composer.consume(Locals.HANDLER_REGISTRY);
        Object holder = composer.rememberedValue();
        EmptyMarker empty = Sentinels.EMPTY;
        if (holder == empty) {
            HandlerHolder newHolder = new HandlerHolder();
            holder = newHolder;
            newHolder.registry = registry;
            newHolder.handler = registry.createHandler();
            VarHandle.storeStoreFence();
            composer.updateRememberedValue(holder);
        }
        ClickHandler handler = ((HandlerHolder) holder).handler;
        // With bit 2 of defaults set, the callback argument is ignored and defaultShape is used.
        // AboutHeader passes 3, so it always gets defaultShape.
        StateValue currentCallback = StateSupport.rememberUpdatedState((defaults & 2) != 0 ? defaultShape : callback, composer);
        boolean changed = composer.changed(handler);
        Object state = composer.rememberedValue();
        if (changed || state == empty) {
            StateLambda action = new StateLambda((byte) 7);
            action.state = currentCallback;
            VarHandle.storeStoreFence();
            HandlerState newState = new HandlerState();
            state = newState;
            newState.handler = handler;
            newState.callback = action;
            // The state slot starts as mutable state holding null.
            newState.state = StateSupport.mutableStateOf(null);
            VarHandle.storeStoreFence();
            composer.updateRememberedValue(state);
        }
        return (HandlerState) state;
    }

    /**
     * Builds a WrapElement for FillDirection.Both with the reverse flag always false, and an
     * AlignmentLambda of variant 9 that carries alignment.
     */
    public static WrapElement scrollableBoth(Alignment2D alignment) {
        FillDirection direction = FillDirection.Both;
        AlignmentLambda align = new AlignmentLambda((byte) 9);
        align.alignment = alignment;
        VarHandle.storeStoreFence();
        return new WrapElement(direction, false, align, alignment);
    }

    /**
     * Horizontal counterpart of scrollableBoth: it passes reverseScrolling through and uses
     * AlignmentLambda variant 8.
     */
    public static WrapElement scrollableHorizontal(HorizontalAlignment alignment, boolean reverseScrolling) {
        FillDirection direction = FillDirection.Horizontal;
        AlignmentLambda align = new AlignmentLambda((byte) 8);
        align.alignment = alignment;
        VarHandle.storeStoreFence();
        return new WrapElement(direction, reverseScrolling, align, alignment);
    }

    /**
     * Registers onBack with whichever back mechanism the surroundings provide. It looks up an
     * owner, remembers a dispatcher pair and a callback holder, and hands update, enable and
     * dispose lambdas to effects. enabled and onBack changes rebuild only the lambdas that capture
     * them.
     */
    public static final void NavigationBackHandler(boolean enabled, Function0 onBack, Composer composer, int changed) {
        composer.startRestartGroup(-361453782);
        int dirty = changed | (composer.changedBoolean(enabled) ? 4 : 2) | (composer.changedInstance(onBack) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // The owner is looked up in order: the navigation event owner local, the back
            // dispatcher owner local, the view tree, and finally the Context chain.
            Object owner = (EventDispatcherOwner) composer.consume(NavigationLocals.EVENT_OWNER);
            BackDispatcher backDispatcher = null;
            if (owner == null) {
                composer.startReplaceGroup(535274673);
                owner = (BackDispatcherOwner) composer.consume(BackLocals.BACK_OWNER);
                if (owner == null) {
                    composer.startReplaceGroup(1208426157);
                    View view = (View) composer.consume(AndroidLocals.VIEW);
                    // Walk up the view tree looking for a registered back dispatcher owner.
                    while (true) {
                        if (view == null) {
                            owner = null;
                            break;
                        }
                        // At each level the view tag under
                        // view_tree_on_back_pressed_dispatcher_owner is checked. A parent that is
                        // not a View ends the walk with no owner.
                        Object tag = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner);
                        BackDispatcherOwner tagged;
                        if (tag instanceof BackDispatcherOwner) {
                            tagged = (BackDispatcherOwner) tag;
                        } else {
                            tagged = null;
                        }
                        if (tagged != null) {
                            owner = tagged;
                            break;
                        }
                        ViewParent parent = ViewSupport.parentOf(view);
                        if (parent instanceof View) {
                            view = (View) parent;
                            continue;
                        }
                        view = null;
                    }
                } else {
                    // Empty replace groups on the branches that find an owner keep the start and
                    // end calls balanced across both paths.
                    composer.startReplaceGroup(1208423708);
                }
                composer.endReplaceGroup(false);
                if (owner == null) {
                    composer.startReplaceGroup(1208428160);
                    Context context = (Context) composer.consume(AndroidLocals.CONTEXT);
                    // Unwraps ContextWrapper base contexts until one is a BackDispatcherOwner.
                    // Reaching a context that is not a wrapper ends the search with null.
                    while (true) {
                        if (context instanceof ContextWrapper) {
                            if (!(context instanceof BackDispatcherOwner)) {
                                context = ((ContextWrapper) context).getBaseContext();
                                continue;
                            }
                        } else {
                            context = null;
                        }
                        owner = (BackDispatcherOwner) context;
                        break;
                    }
                } else {
                    composer.startReplaceGroup(1208423789);
                }
                composer.endReplaceGroup(false);
            } else {
                composer.startReplaceGroup(535271790);
            }
            composer.endReplaceGroup(false);
            // With no owner found, an illegal state is reported and the method returns without
            // registering anything.
            if (owner == null) {
                Check.throwIllegalStateMessage("No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two.");
                return;
            }
            boolean ownerChanged = composer.changed(owner);
            Object pairValue = composer.rememberedValue();
            EmptyMarker empty = Sentinels.EMPTY;
            // The dispatcher pair is rebuilt when the owner changes. An owner can supply a
            // navigation event dispatcher, a back dispatcher, or both.
            if (ownerChanged || pairValue == empty) {
                EventDispatcherOwner eventOwner;
                if (owner instanceof EventDispatcherOwner) {
                    eventOwner = (EventDispatcherOwner) owner;
                } else {
                    eventOwner = null;
                }
                Object eventDispatcherValue;
                EventDispatcher eventDispatcher;
                if (eventOwner != null) {
                    eventDispatcher = eventOwner.eventDispatcher();
                    eventDispatcherValue = eventDispatcher;
                } else {
                    eventDispatcher = null;
                    eventDispatcherValue = null;
                }
                BackDispatcherOwner backOwner;
                if (owner instanceof BackDispatcherOwner) {
                    backOwner = (BackDispatcherOwner) owner;
                } else {
                    backOwner = null;
                }
                if (backOwner != null) {
                    backDispatcher = backOwner.backDispatcher();
                }
                DispatcherPair pair = new DispatcherPair();
                pairValue = pair;
                pair.eventDispatcher = eventDispatcher;
                pair.backDispatcher = backDispatcher;
                // The combined value is null only when both dispatchers are null. The pair is then
                // rejected before it is stored.
                if ((eventDispatcherValue == null ? backDispatcher : eventDispatcherValue) == null) {
                    Check.throwIllegalArgumentMessage("At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null.");
                    return;
                }
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(pairValue);
            }
            DispatcherPair dispatchers = (DispatcherPair) pairValue;
            long keyHash = composer.compoundKeyHash;
            // The callback holder is keyed on both the dispatchers and the compound key hash, so
            // the same call at a different position in the tree gets its own holder.
            boolean holderChanged = composer.changed(dispatchers) | composer.changedLong(keyHash);
            Object holderValue = composer.rememberedValue();
            if (holderChanged || holderValue == empty) {
                InputHandlerKey handlerKey = new InputHandlerKey();
                handlerKey.owner = owner;
                handlerKey.keyHash = keyHash;
                VarHandle.storeStoreFence();
                BackCallbackHolder newHolder = new BackCallbackHolder();
                holderValue = newHolder;
                newHolder.startHandler = new BackStartHandler(newHolder);
                newHolder.progressHandler = new BackProgressHandler(newHolder, handlerKey);
                newHolder.cancelHandler = new NoOpHandler((byte) 18);
                composer.updateRememberedValue(holderValue);
            }
            BackCallbackHolder callbacks = (BackCallbackHolder) holderValue;
            composer.startReplaceGroup(-585307852);
            // The update lambda is rebuilt when onBack's group reads changed (0x70 equal to 32) or
            // the holder instance changes. It is then passed to Effects.sideEffect.
            boolean callbackChanged = (dirty & 0x70) == 32 | composer.changedInstance(callbacks);
            Object updateValue = composer.rememberedValue();
            if (callbackChanged || updateValue == empty) {
                MultiLambda update = new MultiLambda((byte) 6);
                updateValue = update;
                update.first = callbacks;
                update.second = onBack;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(updateValue);
            }
            Effects.sideEffect((Function0) updateValue, composer);
            Boolean enabledKey = enabled;
            boolean callbacksChanged = composer.changedInstance(callbacks);
            int enabledFlags = dirty & 0xe;
            // enabledFlags is enabled's group, where 4 means changed. A change rebuilds the enable
            // lambda, which captures the new value.
            boolean enableChanged = callbacksChanged | (enabledFlags == 4);
            Object enableValue = composer.rememberedValue();
            if (enableChanged || enableValue == empty) {
                EnableLambda enable = new EnableLambda((byte) 0);
                enableValue = enable;
                enable.callbacks = callbacks;
                enable.enabled = enabled;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(enableValue);
            }
            // keyedEffect is keyed on enabled and callbacks, so either changing re-runs the enable
            // lambda.
            RuntimeSupport.keyedEffect(enabledKey, callbacks, null, (Function1) enableValue, composer, enabledFlags);
            boolean disposeChanged = composer.changedInstance(dispatchers) | composer.changedInstance(callbacks);
            Object disposeValue = composer.rememberedValue();
            if (disposeChanged || disposeValue == empty) {
                DisposeLambda dispose = new DisposeLambda((byte) 4);
                disposeValue = dispose;
                dispose.dispatchers = dispatchers;
                dispose.callbacks = callbacks;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(disposeValue);
            }
            // disposableEffect is keyed on the same dispatchers and callbacks that the
            // DisposeLambda captures.
            Effects.disposableEffect(dispatchers, callbacks, (Function1) disposeValue, composer);
            composer.endReplaceGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            BackHandlerRestart restart = new BackHandlerRestart((byte) 0);
            restart.enabled = enabled;
            restart.onBack = onBack;
            VarHandle.storeStoreFence();
            scope.updateBlock = restart;
        }
    }

    /**
     * Pill-shaped row: titleColor fills the background, and optional content is shown as text in
     * subtitleColor. Bits 2 and 4 of defaults take those colours from the theme. It emits a layout
     * node directly with a row measure policy that centres vertically.
     */
    public static final void SettingsRow(Modifier modifier, long titleColor, long subtitleColor, RowContent content,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-1183294332);
        int dirty = changed | 6 | ((defaults & 2) == 0 && composer.changedLong(titleColor) ? 32 : 16)
                | ((defaults & 4) == 0 && composer.changedLong(subtitleColor) ? 256 : 128);
        Modifier usedModifier;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            composer.startDefaults();
            Modifier root = ModifierRoot.INSTANCE;
            // On recomposition with valid defaults (bit 1 of changed), the defaults block is
            // skipped and the caller's values stand. Otherwise defaulted colours are read from the
            // theme, and their dirty groups are cleared either way.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 2) != 0) {
                    dirty &= ~0x70;
                }
                dirty = (defaults & 4) != 0 ? dirty & ~0x380 : dirty;
                usedModifier = modifier;
            } else {
                if ((defaults & 2) != 0) {
                    titleColor = ((ThemeColors) composer.consume(Theme.LOCAL_COLORS)).primaryText();
                    dirty &= ~0x70;
                }
                if ((defaults & 4) != 0) {
                    subtitleColor = ((ColorValue) ((ThemeColors) composer.consume(Theme.LOCAL_COLORS)).subtitleColor.getValue()).value;
                    dirty &= ~0x380;
                }
                usedModifier = root;
            }
            composer.endDefaults();
            float minSize;
            // minSize is 16 with content and 6 without; content also adds 4 of horizontal padding.
            if (content != null) {
                minSize = 16.0F;
            } else {
                minSize = 6.0F;
            }
            RoundedShape shape = Shapes.PILL;
            // titleColor is the pill background, and subtitleColor is the colour passed to
            // TextStyled below.
            Modifier rowModifier = FoundationModifiers.background(SizeModifiers.defaultMinSize(usedModifier, minSize, minSize),
                    titleColor, shape).then(content != null ? LayoutModifiers.horizontalPadding(root, 4.0F, 0.0F, 2) : root);
            VerticalAlignment centerVertically = LayoutConstants.CENTER_VERTICALLY;
            RowPolicy policy = RowLayout.rowMeasurePolicy(CoreUtils.ARRANGE_START, centerVertically, composer, 54);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocalMap();
            Modifier materialized = Builders.materialize(composer, rowModifier);
            // Layout node emission: start a reusable node, create it when inserting or reuse it
            // otherwise, then set the measure policy, locals, compound hash and modifier in that
            // order. endReplaceGroup(true) below closes the node.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutTreeNode.FACTORY);
            } else {
                composer.useNode();
            }
            Updater.set(LayoutConstants.SET_MEASURE_POLICY, composer, policy);
            Updater.set(LayoutConstants.SET_LOCALS, composer, locals);
            Integer hash = hashCode;
            Updater.set(LayoutConstants.SET_HASH_INT, composer, hash);
            Updater.setHash(composer, LayoutConstants.SET_COMPOSITE_HASH);
            Updater.set(LayoutConstants.SET_MODIFIER, composer, materialized);
            if (content != null) {
                composer.startReplaceGroup(-1427724318);
                // The label style is copied with 16 sp and a sans font; its other fields come from
                // the theme's labelStyle.
                TextStyling style = TextStyling.copyOf((TextStyling) ((TypeScale) composer.consume(TypeLocals.LOCAL_TYPE_SCALE)).labelStyle.getValue(),
                        0L, null, ScaffoldSupport.sp(16), new FontSpec(FontFamilies.SANS, 0, 0), 15597567);
                RowTextLambda text = new RowTextLambda((byte) 0);
                text.content = content;
                VarHandle.storeStoreFence();
                // dirty >> 6 & 0xe moves subtitleColor's group (0x380) into TextStyled's first
                // argument slot.
                TextStyled(subtitleColor, style, ComposeHelpers.rememberLambda(1398612523, text, composer), composer,
                        dirty >> 6 & 0xe | 0x180);
                composer.endReplaceGroup(false);
            } else {
                composer.startReplaceGroup(-1426901702);
                composer.endReplaceGroup(false);
            }
            composer.endReplaceGroup(true);
        } else {
            composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            SettingsRowRestart restart = new SettingsRowRestart();
            restart.modifier = usedModifier;
            restart.titleColor = titleColor;
            restart.subtitleColor = subtitleColor;
            restart.content = content;
            restart.defaults = (byte) defaults;
            VarHandle.storeStoreFence();
            scope.updateBlock = restart;
        }
    }

    /**
     * Lays out two boxes under BadgeLayout.POLICY. The box with layoutId anchor is centred and
     * runs the anchor lambda. The box with layoutId badge is aligned top end and runs content.
     * Each box is its own layout node inside the outer node.
     */
    public static final void IconWithBadge(ContentDefinition content, Modifier modifier, ContentDefinition anchor,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(816397433);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(content) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier usedModifier;
        // When modifier is defaulted, its group is marked static (0x30) and the root modifier is
        // used in the body.
        if (modifierDefault != 0) {
            dirty |= 0x30;
            usedModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            usedModifier = modifier;
            dirty |= composer.changed(modifier) ? 32 : 16;
        } else {
            usedModifier = modifier;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(anchor) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ModifierRoot root = ModifierRoot.INSTANCE;
            if (modifierDefault != 0) {
                usedModifier = root;
            }
            Object policyValue = composer.rememberedValue();
            // BadgeLayout.POLICY is stored in its slot once and reused on later compositions.
            if (policyValue == Sentinels.EMPTY) {
                policyValue = BadgeLayout.POLICY;
                composer.updateRememberedValue(policyValue);
            }
            MeasurePolicyRef policy = (MeasurePolicyRef) policyValue;
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocalMap();
            Modifier materialized = Builders.materialize(composer, usedModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory factory = LayoutTreeNode.FACTORY;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = LayoutConstants.SET_MEASURE_POLICY;
            Updater.set(setPolicy, composer, policy);
            NodeSetter setLocals = LayoutConstants.SET_LOCALS;
            Updater.set(setLocals, composer, locals);
            Integer hash = hashCode;
            NodeSetter setHash = LayoutConstants.SET_HASH_INT;
            Updater.set(setHash, composer, hash);
            HashSetter setCompositeHash = LayoutConstants.SET_COMPOSITE_HASH;
            Updater.setHash(composer, setCompositeHash);
            NodeSetter setModifier = LayoutConstants.SET_MODIFIER;
            Updater.set(setModifier, composer, materialized);
            Modifier anchorModifier = LayoutModifiers.layoutId(root, "anchor");
            Alignment2D center = LayoutConstants.CENTER;
            // anchor's group (0x380) shifts to 0x1c00 here and then to 0x70 for its invocation; 6
            // marks the scope argument as static.
            int anchorFlags = dirty << 3 & 0x1c00 | 0x36;
            MeasurePolicyRef anchorPolicy = BoxLayout.boxPolicy(center, false);
            int anchorHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap anchorLocals = composer.currentLocalMap();
            Modifier anchorMaterialized = Builders.materialize(composer, anchorModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, anchorPolicy);
            Updater.set(setLocals, composer, anchorLocals);
            ComposeRuntimeSupport.setCompositeKeyHash(anchorHash, composer, setHash, composer, setCompositeHash);
            Updater.set(setModifier, composer, anchorMaterialized);
            Integer anchorContentFlags = anchorFlags >> 6 & 0x70 | 6;
            BoxScopeImpl boxScope = BoxScopeImpl.INSTANCE;
            anchor.invoke(boxScope, composer, anchorContentFlags);
            // This closes the anchor node. The next call closes the badge node, and the last one
            // closes the outer layout node.
            composer.endReplaceGroup(true);
            Modifier badgeModifier = LayoutModifiers.layoutId(root, "badge");
            // content's group (0xe) shifts to 0x1c00 and then to 0x70, in the same way as
            // anchor's.
            int badgeFlags = dirty << 9 & 0x1c00 | 6;
            MeasurePolicyRef badgePolicy = BoxLayout.boxPolicy(LayoutConstants.TOP_END, false);
            int badgeHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap badgeLocals = composer.currentLocalMap();
            Modifier badgeMaterialized = Builders.materialize(composer, badgeModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, badgePolicy);
            Updater.set(setLocals, composer, badgeLocals);
            ComposeRuntimeSupport.setCompositeKeyHash(badgeHash, composer, setHash, composer, setCompositeHash);
            Updater.set(setModifier, composer, badgeMaterialized);
            content.invoke(boxScope, composer, badgeFlags >> 6 & 0x70 | 6);
            composer.endReplaceGroup(true);
            composer.endReplaceGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            BadgeRestart restart = new BadgeRestart();
            restart.content = content;
            restart.modifier = usedModifier;
            restart.anchor = anchor;
            restart.changed = changed;
            restart.defaults = (byte) defaults;
            VarHandle.storeStoreFence();
            scope.updateBlock = restart;
        }
    }

    /**
     * Shows content in a popup positioned by a remembered PopupPositioner with zero offset.
     * painter supplies the positioner's state and onClick its aligner. The popup options pass
     * false, SecurePolicy.Inherit and false.
     */
    public static final void ClickableIcon(PopupState painter, Aligner onClick, ContentDefinition content, Composer composer,
            int changed) {
        composer.startRestartGroup(-1090171650);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(painter) : composer.changedInstance(painter)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(onClick) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        int one = 1;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // The positioner is rebuilt when onClick's group reads changed, when painter's group
            // reads changed, or, with the instance bit set, when painter compares as changed.
            int positionerChanged = ((dirty & 0x70) == 32 ? 1 : 0)
                    | ((dirty & 0xe) != 4 && ((dirty & 8) == 0 || !composer.changed(painter)) ? 0 : one);
            Object positionerValue = composer.rememberedValue();
            if (positionerChanged != 0 || positionerValue == Sentinels.EMPTY) {
                PopupPositioner positioner = new PopupPositioner();
                positionerValue = positioner;
                positioner.aligner = onClick;
                positioner.state = painter;
                positioner.offset = 0L;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(positionerValue);
            }
            // content's group moves from 0x380 to 0x1c00 for popup's fourth argument.
            PopupSupport.popup((PopupPositioner) positionerValue, null, new PopupOptions(false, SecurePolicy.Inherit, false),
                    content, composer, dirty << 3 & 0x1c00 | 0x180, 2);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            PopupRestart restart = new PopupRestart((byte) 0);
            restart.state = painter;
            restart.aligner = onClick;
            restart.content = content;
            restart.changed = changed;
            VarHandle.storeStoreFence();
            scope.updateBlock = restart;
        }
    }

    /**
     * Provides color as the content colour, plus a type scale whose base style is merged with
     * style, to content. The merged scale is recomputed when the type scale or style changes.
     */
    public static final void TextStyled(long color, TextStyling style, ContentDefinition content, Composer composer, int changed) {
        composer.startRestartGroup(385979651);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedLong(color) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(style) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ProvidableLocal typeScaleLocal = TypeLocals.LOCAL_TYPE_SCALE;
            TypeScale typeScale = (TypeScale) composer.consume(typeScaleLocal);
            boolean styleChanged = composer.changed(typeScale) | ((dirty & 0x70) == 32);
            Object mergedValue = composer.rememberedValue();
            if (styleChanged || mergedValue == Sentinels.EMPTY) {
                TextStyling current = (TextStyling) typeScale.baseStyle.getValue();
                // A style equal to TextStyling.DEFAULT leaves the base style as it is. Otherwise
                // the span and paragraph parts of style are merged onto it; the 16382 argument is
                // passed to TypeScale.copyOf.
                mergedValue = TypeScale.copyOf(typeScale, !style.equals(TextStyling.DEFAULT)
                        ? new TextStyling(current.spanStyle.merge(style.spanStyle), current.paragraphStyle.merge(style.paragraphStyle))
                        : current, 16382);
                composer.updateRememberedValue(mergedValue);
            }
            ProvidedValue[] values = new ProvidedValue[2];
            TypeScale merged = (TypeScale) mergedValue;
            values[0] = ContentColor.LOCAL.provides(ColorValue.box(color));
            values[1] = typeScaleLocal.provides(merged);
            // dirty >> 3 & 0x70 moves content's group into the second slot of provideLocals'
            // flags.
            ComposeHelpers.provideLocals(values, content, composer, dirty >> 3 & 0x70);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            TextStyledRestart restart = new TextStyledRestart();
            restart.color = color;
            restart.style = style;
            restart.content = content;
            restart.changed = changed;
            VarHandle.storeStoreFence();
            scope.updateBlock = restart;
        }
    }

    /**
     * Chooses the start or end aligner from alignment, direction and the reversed flag. It
     * remembers semantics that capture the result and shows the content lambda through
     * ClickableIcon.
     */
    public static final void DirectionalBox(PopupState image, boolean alignment, TextDirection contentScale,
            boolean allowDrawBeyondBounds, long clip, float content, Modifier composable, Composer composer, int changed) {
        composer.startRestartGroup(-466280168);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(image) : composer.changedInstance(image)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedBoolean(alignment) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInt(contentScale.ordinal()) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedBoolean(allowDrawBeyondBounds) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= 0x2000;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changed(composable) ? 1048576 : 524288;
        }
        if (composer.shouldExecute(dirty & 1, (0x82493 & dirty) != 533650)) {
            composer.startDefaults();
            int flags;
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                flags = dirty & ~0xe000;
            } else {
                flags = dirty & ~0xe000;
                // On first composition, or when defaults are invalid, clip takes a fixed default.
                // Its dirty group is cleared on both paths.
                clip = 9205357640488583168L;
            }
            composer.endDefaults();
            boolean atEnd;
            // With alignment true, atEnd is true for Ltr without the reversed flag and for Rtl
            // with it; with alignment false, the result is the opposite. For example, alignment
            // false, Ltr and not reversed give START_ALIGNER.
            if (alignment) {
                PropertyKey baseKey = SemanticKeys.BASE_KEY;
                if (contentScale == TextDirection.Ltr && !allowDrawBeyondBounds || contentScale == TextDirection.Rtl && allowDrawBeyondBounds) {
                    atEnd = true;
                } else {
                    atEnd = false;
                }
            } else {
                PropertyKey baseKey = SemanticKeys.BASE_KEY;
                if ((contentScale != TextDirection.Ltr || allowDrawBeyondBounds) && (contentScale != TextDirection.Rtl || !allowDrawBeyondBounds)) {
                    atEnd = true;
                } else {
                    atEnd = false;
                }
            }
            EdgeAligner aligner = atEnd ? Effects.END_ALIGNER : Effects.START_ALIGNER;
            int imageFlags = flags & 0xe;
            // The semantics lambda is rebuilt when image, alignment or atEnd changes.
            boolean semanticsChanged = (imageFlags == 4 || (flags & 8) != 0 && composer.changedInstance(image))
                    | (flags & 0x70) == 32 | composer.changedBoolean(atEnd);
            Object semanticsValue = composer.rememberedValue();
            if (semanticsChanged || semanticsValue == Sentinels.EMPTY) {
                DirectionSemantics semantics = new DirectionSemantics();
                semanticsValue = semantics;
                semantics.state = image;
                semantics.alignment = alignment;
                semantics.atEnd = atEnd;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(semanticsValue);
            }
            Modifier semanticsModifier = SemanticsSupport.semantics(composable, false, (Function1) semanticsValue);
            ViewConfig viewConfig = (ViewConfig) composer.consume(Locals.VIEW_CONFIGURATION);
            DirectionalContent boxContent = new DirectionalContent();
            boxContent.viewConfig = viewConfig;
            boxContent.clip = clip;
            boxContent.atEnd = atEnd;
            boxContent.modifier = semanticsModifier;
            boxContent.state = image;
            VarHandle.storeStoreFence();
            // Only image's group is forwarded; content is marked with 0x180.
            ClickableIcon(image, aligner, ComposeHelpers.rememberLambda(1365123137, boxContent, composer), composer, imageFlags | 0x180);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            DirectionalRestart restart = new DirectionalRestart();
            restart.state = image;
            restart.alignment = alignment;
            restart.direction = contentScale;
            restart.reversed = allowDrawBeyondBounds;
            restart.clip = clip;
            restart.content = content;
            restart.modifier = composable;
            restart.changed = changed;
            VarHandle.storeStoreFence();
            scope.updateBlock = restart;
        }
    }

    /**
     * Draws a 25 by 25 box whose drawBehind lambda receives composable and margin.
     */
    public static final void ShadowCard(Modifier padding, Function0 composable, boolean margin, Composer composer, int changed) {
        composer.startRestartGroup(2111672474);
        int dirty = ((changed & 6) == 0 ? (composer.changed(padding) ? 4 : 2) | changed : changed)
                | (composer.changedInstance(composable) ? 32 : 16) | (composer.changedBoolean(margin) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            PropertyKey baseKey = SemanticKeys.BASE_KEY;
            Modifier sized = SizeModifiers.size(padding, 25.0F, 25.0F);
            CardDrawLambda draw = new CardDrawLambda((byte) 0);
            draw.action = composable;
            draw.margin = margin;
            VarHandle.storeStoreFence();
            GraphicsSupport.drawCanvas(composer, Builders.drawBehind(sized, draw));
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            CardRestart restart = new CardRestart((byte) 0);
            restart.modifier = padding;
            restart.action = composable;
            restart.margin = margin;
            restart.changed = (byte) changed;
            VarHandle.storeStoreFence();
            scope.updateBlock = restart;
        }
    }

    /**
     * Selectable item with an animated indicator. unchecked sets the height and checked is passed
     * to animatedIndicator. It uses the radio-style role value 4, with text that turns semi-bold
     * when onValueChange is true. Semantics carry value through RoleLambda, and the text sits in a
     * box aligned by alignment.
     */
    public static final void TitledItem(String title, int value, boolean onValueChange, Function0 containerContent, float checked,
            float unchecked, long color, Aligner alignment, Composer composer, int changed) {
        composer.startRestartGroup(1661111159);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInt(value) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedBoolean(onValueChange) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(containerContent) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedFloat(checked) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedFloat(unchecked) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changedLong(color) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composer.changed(alignment) ? 8388608 : 4194304;
        }
        if ((0x6000000 & changed) == 0) {
            dirty |= composer.changed(null) ? 67108864 : 33554432;
        }
        if ((0x30000000 & changed) == 0) {
            dirty |= composer.changed(null) ? 536870912 : 268435456;
        }
        if (composer.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378)) {
            long indicatorColor = ((ColorValue) ((ThemeColors) composer.consume(Theme.LOCAL_COLORS)).disabledTextColor.getValue()).value;
            // The item fills the width, with height unchecked.
            Modifier heightModifier = SizeModifiers.height(SizeModifiers.FILL_WIDTH, unchecked);
            int selectedChanged = (dirty & 0x380) == 256 ? 1 : 0;
            Object selectedValue = composer.rememberedValue();
            EmptyMarker empty = Sentinels.EMPTY;
            if (selectedChanged != 0 || selectedValue == empty) {
                SelectedLambda selected = new SelectedLambda();
                selectedValue = selected;
                // The selected lambda captures onValueChange and is rebuilt when it changes (0x380
                // equal to 256).
                selected.selected = onValueChange;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(selectedValue);
            }
            Function0 selectedProvider = (Function0) selectedValue;
            boolean colorChanged = composer.changedLong(indicatorColor);
            Object colorValue = composer.rememberedValue();
            if (colorChanged || colorValue == empty) {
                ColorLambda colorProvider = new ColorLambda();
                colorValue = colorProvider;
                colorProvider.color = indicatorColor;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(colorValue);
            }
            Modifier indicated = IndicatorSupport.animatedIndicator(heightModifier, selectedProvider, (Function0) colorValue, checked,
                    composer, dirty >> 3 & 0x1c00);
            composer.startReplaceGroup(-1399983169);
            composer.endReplaceGroup(false);
            // onValueChange is the selected flag and containerContent is the click action passed
            // to selectable.
            Modifier selectable = FoundationModifiers.selectable(indicated.then(ModifierRoot.INSTANCE), onValueChange, null, true,
                    RoleValue.of(4), containerContent);
            int valueChanged = (dirty & 0x70) == 32 ? 1 : 0;
            Object roleValue = composer.rememberedValue();
            if (valueChanged != 0 || roleValue == empty) {
                RoleLambda role = new RoleLambda((byte) 5);
                roleValue = role;
                role.value = value;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(roleValue);
            }
            Modifier itemModifier = LayoutModifiers.horizontalPadding(SemanticsSupport.semantics(selectable, false,
                    (Function1) roleValue), 12.0F, 0.0F, 2);
            MeasurePolicyRef policy = BoxLayout.boxPolicy(alignment, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocalMap();
            Modifier materialized = Builders.materialize(composer, itemModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutTreeNode.FACTORY);
            } else {
                composer.useNode();
            }
            Updater.set(LayoutConstants.SET_MEASURE_POLICY, composer, policy);
            Updater.set(LayoutConstants.SET_LOCALS, composer, locals);
            Integer hash = hashCode;
            Updater.set(LayoutConstants.SET_HASH_INT, composer, hash);
            Updater.setHash(composer, LayoutConstants.SET_COMPOSITE_HASH);
            Updater.set(LayoutConstants.SET_MODIFIER, composer, materialized);
            // Selected items use semi-bold text; others use normal weight.
            FontWeightValue weight = onValueChange ? FontWeightValue.SEMI_BOLD : FontWeightValue.NORMAL;
            // color's group (0x380000) shifts to 0x380, the text call's third argument, alongside
            // title's group.
            SupportFunctions.text(title, null, color, ((TypeScale) composer.consume(TypeLocals.LOCAL_TYPE_SCALE)).bodyStyle().spanStyle.fontSize,
                    weight, 0L, null, 0L, 2, false, 1, 0, null, composer, dirty & 0xe | dirty >> 12 & 0x380, 24960, 241578);
            composer.endReplaceGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            TitledItemRestart restart = new TitledItemRestart();
            restart.title = title;
            restart.value = value;
            restart.selected = onValueChange;
            restart.onClick = containerContent;
            restart.checked = checked;
            restart.unchecked = unchecked;
            restart.color = color;
            restart.alignment = alignment;
            restart.changed = changed;
            VarHandle.storeStoreFence();
            scope.updateBlock = restart;
        }
    }

    /**
     * Segmented selector: items are drawn by a SegmentContent lambda in a full-width box of fixed
     * height, with the background from usedColors. The defaults are read from the theme's surface,
     * secondary, tertiary and accent colours, plus fixed sizes. The selection callback goes
     * through rememberUpdatedState.
     */
    public static final void ItemSection(List children, int value, Function1 list, Modifier onValueChange,
            SegmentColors modifier, float containerContent, float colors, float i, float s, float list2, Aligner alignment,
            Composer content, int changed) {
        content.startRestartGroup(-1994370784);
        int dirty = changed | (content.changed(children) ? 4 : 2) | (content.changedInt(value) ? 32 : 16)
                | (content.changedInstance(list) ? 256 : 128) | 0x36db2c00;
        SegmentColors usedColors;
        Aligner usedAlignment;
        if (content.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378)) {
            content.startDefaults();
            ModifierRoot root = ModifierRoot.INSTANCE;
            Modifier usedModifier;
            if ((changed & 1) != 0 && !content.getDefaultsInvalid()) {
                content.skipToGroupEnd();
                usedModifier = onValueChange;
                usedColors = modifier;
                usedAlignment = alignment;
            } else {
                ColorsLocal colorsLocal = Theme.LOCAL_COLORS;
                long surface = ((ThemeColors) content.consume(colorsLocal)).surfaceColor();
                long secondary = ((ThemeColors) content.consume(colorsLocal)).secondaryColor();
                long tertiary = ((ThemeColors) content.consume(colorsLocal)).tertiaryColor();
                long accent = ((ThemeColors) content.consume(colorsLocal)).accentColor();
                boolean colorsChanged = content.changedLong(surface) | content.changedLong(secondary)
                        | content.changedLong(tertiary) | content.changedLong(accent);
                Object colorsValue = content.rememberedValue();
                if (colorsChanged || colorsValue == Sentinels.EMPTY) {
                    SegmentColors defaultColors = new SegmentColors();
                    colorsValue = defaultColors;
                    defaultColors.background = surface;
                    defaultColors.selected = secondary;
                    defaultColors.text = tertiary;
                    defaultColors.selectedText = accent;
                    VarHandle.storeStoreFence();
                    content.updateRememberedValue(colorsValue);
                }
                usedColors = (SegmentColors) colorsValue;
                Alignment2D center = LayoutConstants.CENTER;
                // The default sizes map to item width 76, item height 98, height 42, corner radius
                // 12 and spacing 9, with centre alignment.
                containerContent = 76.0F;
                colors = 98.0F;
                i = 42.0F;
                s = 12.0F;
                list2 = 9.0F;
                usedAlignment = center;
                usedModifier = root;
            }
            content.endDefaults();
            // The segment lambda receives this state instead of list, so it reads the latest
            // callback without being rebuilt.
            StateValue currentCallback = StateSupport.rememberUpdatedState(list, content);
            Modifier sized = SizeModifiers.requiredHeight(SizeModifiers.fillMaxWidth(root, 1.0F).then(usedModifier), i);
            long background = usedColors.background;
            // onValueChange is reassigned so that the restart block stores the modifier actually
            // used.
            onValueChange = usedModifier;
            Modifier backgroundModifier = FoundationModifiers.background(sized, background, defaultTextStyle);
            SegmentContent segment = new SegmentContent();
            segment.items = children;
            segment.itemWidth = containerContent;
            segment.itemHeight = colors;
            segment.cornerRadius = s;
            segment.spacing = list2;
            segment.selectedIndex = value;
            segment.colors = usedColors;
            segment.alignment = usedAlignment;
            segment.onSelect = currentCallback;
            VarHandle.storeStoreFence();
            LayoutHelpers.contentBox(backgroundModifier, null, ComposeHelpers.rememberLambda(-477200758, segment, content), content, 3072);
        } else {
            content.skipToGroupEnd();
            usedColors = modifier;
            usedAlignment = alignment;
        }
        Modifier restartModifier = onValueChange;
        RestartScope scope = content.endRestartGroup();
        if (scope != null) {
            SegmentRestart restart = new SegmentRestart();
            restart.items = children;
            restart.selectedIndex = value;
            restart.onSelect = list;
            restart.modifier = restartModifier;
            restart.colors = usedColors;
            restart.itemWidth = containerContent;
            restart.itemHeight = colors;
            restart.height = i;
            restart.cornerRadius = s;
            restart.spacing = list2;
            restart.alignment = usedAlignment;
            VarHandle.storeStoreFence();
            scope.updateBlock = restart;
        }
    }

    /**
     * Alpha of exactly 1 returns modifier unchanged, with no extra graphics layer; any other value
     * adds a layer with that alpha.
     */
    public static final Modifier applyAlpha(Modifier modifier, float alpha) {
        if (alpha == 1.0F) {
            return modifier;
        }
        return CoreUtils.graphicsLayer(modifier, alpha, 0.0F, 0.0F, null, true, 1044475);
    }

    /**
     * Clips to bounds first, then appends an AlignedSizeElement with animationSpec anchored at the
     * top end.
     */
    public static Modifier withAnnotation(Modifier modifier, SizeSpec animationSpec) {
        Modifier clipped = ComposeHelpers.clipToBoundsModifier(modifier);
        Alignment2D topEnd = LayoutConstants.TOP_END;
        AlignedSizeElement element = new AlignedSizeElement();
        element.spec = animationSpec;
        element.alignment = topEnd;
        VarHandle.storeStoreFence();
        return clipped.then(element);
    }

    /**
     * Draws into a cached image that is shared through PixelSupport's static fields and
     * reallocated only when it is too small. The shared draw scope is temporarily pointed at that
     * image and canvas. The image is returned, and it may be larger than the requested size.
     */
    public static final ImageHolder createBlurredShadow(DrawingContext drawScope, float radius) {
        // The int cast applies before the doubling, so radius 3.2 gives ceil 4 and size 8.
        int size = (int) (float) Math.ceil(radius) * 2;
        ImageHolder image = PixelSupport.shadowImage;
        ImageCanvas canvas = PixelSupport.shadowCanvas;
        DrawScopeImpl scope = PixelSupport.shadowDrawScope;
        reuse: {
            if (image != null && canvas != null) {
                Bitmap cachedBitmap = image.bitmap;
                // The cached image is reused whenever it is at least size in both dimensions. A
                // larger cached image is drawn at its full size.
                if (size <= cachedBitmap.getWidth() && size <= cachedBitmap.getHeight()) {
                    break reuse;
                }
            }
            image = RuntimeSupport.createImage(size, size, 1);
            PixelSupport.shadowImage = image;
            canvas = CanvasFactory.of(image);
            PixelSupport.shadowCanvas = canvas;
        }
        if (scope == null) {
            scope = new DrawScopeImpl();
            PixelSupport.shadowDrawScope = scope;
        }
        DrawParams params = scope.drawParams;
        LayoutDir layoutDirection = drawScope.owner.getLayoutDirection();
        Bitmap bitmap = image.bitmap;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // Width and height are packed as float bits, width in the high 32 bits and height in the
        // low 32. For example, 8 by 8 packs 0x4100000041000000.
        long packedSize = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
        // The previous density, direction, canvas and size are saved and restored after drawing,
        // so the shared scope is left as it was found.
        DensityInfo previousDensity = params.density;
        LayoutDir previousDirection = params.layoutDirection;
        CanvasRef previousCanvas = params.canvas;
        long previousSize = params.size;
        params.density = drawScope;
        params.layoutDirection = layoutDirection;
        params.canvas = canvas;
        params.size = packedSize;
        canvas.save();
        // The whole image is filled first, then a rect and a circle are drawn, both using radius
        // packed the same way as the size.
        DrawFunctions.drawRect(scope, ColorValue.BLACK, scope.getSize(), 0.0F, 0, 58);
        DrawFunctions.drawRect(scope, Conversions.colorOf(4278190080L),
                (long) Float.floatToRawIntBits(radius) << 32 | Float.floatToRawIntBits(radius) & 0xffffffffL, 0.0F, 0, 120);
        DrawFunctions.drawCircle(scope, Conversions.colorOf(4278190080L), radius,
                (long) Float.floatToRawIntBits(radius) << 32 | Float.floatToRawIntBits(radius) & 0xffffffffL, 120);
        canvas.restore();
        params.density = previousDensity;
        params.layoutDirection = previousDirection;
        params.canvas = previousCanvas;
        params.size = previousSize;
        return image;
    }

    /**
     * Inverse of channelToLinearPercent: encodes linear light on 0..100 back to an 8-bit channel,
     * rounded and clamped. For example, 21.59 gives about 128, and 150 clamps to 255.
     */
    public static int linearToSrgbChannel(double linearPercent) {
        double linear = linearPercent / 100.0;
        return (int) Ranges.coerceInDouble(Math.rint((linear <= 0.0031308 ? linear * 12.92
                : Math.pow(linear, 0.4166666666666667) * 1.055 - 0.055) * 255.0), 0.0, 255.0);
    }

    /**
     * Applies translated text from each response to its semantics node by invoking that node's
     * SET_TEXT action. Entries missing a response, a text value, a current node or an action are
     * skipped.
     */
    public static void applyTranslationResponses(TranslationOwner owner, LongSparseArray responses) {
        int size = responses.size();
        for (int index = 0; index < size; index++) {
            long key = responses.keyAt(index);
            ViewTranslationResponse response = (ViewTranslationResponse) responses.get(key);
            if (response != null) {
                // Only the android:text value of each response is used.
                TranslationResponseValue value = response.getValue("android:text");
                if (value != null) {
                    CharSequence text = value.getText();
                    if (text != null) {
                        // Response keys are node ids; the long is narrowed to int to look up the
                        // current node map.
                        NodeBounds entry = (NodeBounds) owner.currentNodes().get((int) key);
                        if (entry != null) {
                            SemanticNode node = entry.node;
                            if (node != null) {
                                Object actionValue = node.config.properties.get(ActionKeys.SET_TEXT);
                                ActionEntry setText = (ActionEntry) actionValue;
                                if (setText != null) {
                                    Function1 action = (Function1) setText.action;
                                    if (action != null) {
                                        action.invoke(new AnnotatedText(text.toString()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends a DrawElement that carries callback, published with the store fence.
     */
    public static final Modifier withDrawCallback(Modifier modifier, Function1 callback) {
        DrawElement element = new DrawElement();
        element.callback = callback;
        VarHandle.storeStoreFence();
        return modifier.then(element);
    }

    /**
     * Appends a KeyElement that carries callback.
     */
    public static final Modifier withKeyCallback(Modifier modifier, Function1 callback) {
        KeyElement element = new KeyElement();
        element.callback = callback;
        VarHandle.storeStoreFence();
        return modifier.then(element);
    }

    /**
     * Appends a FocusElement that carries callback.
     */
    public static final Modifier withFocusCallback(Modifier modifier, Function1 callback) {
        FocusElement element = new FocusElement();
        element.callback = callback;
        VarHandle.storeStoreFence();
        return modifier.then(element);
    }

    /**
     * Appends a MeasureElement that carries callback.
     */
    public static final Modifier withMeasureCallback(Modifier modifier, MeasureCallback callback) {
        MeasureElement element = new MeasureElement();
        element.callback = callback;
        VarHandle.storeStoreFence();
        return modifier.then(element);
    }

    /**
     * Renders drawable at the inset size and returns IconShapeStats. The stats hold the empty
     * fraction of the whole render, the empty fraction inside the content bounding box, the gray
     * standard deviation of content pixels, and a uniform-colour flag. Content means alpha of 32
     * or more. Returns null when rendering or analysis fails; the bitmap is recycled on every
     * path.
     */
    public static IconShapeStats analyzeIconShape(Drawable drawable, int size) {
        int renderSize = computeInsetSize(size);
        Bitmap recyclable = null;
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(renderSize, renderSize, Bitmap.Config.ARGB_8888);
            drawScaled(drawable, new Canvas(bitmap), renderSize);
        } catch (Throwable e) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = null;
        }
        if (bitmap == null) {
            return null;
        }
        IconShapeStats emptyStats;
        noContent: {
            IconShapeStats stats;
            try {
                int pixelCount = renderSize * renderSize;
                int[] pixels = new int[pixelCount];
                bitmap.getPixels(pixels, 0, renderSize, 0, 0, renderSize, renderSize);
                boolean[] opaque = new boolean[pixelCount];
                int filledInBox = 0;
                int minX = renderSize;
                int maxY = -1;
                int maxX = -1;
                int contentPixels = 0;
                int minY = minX;
                for (int index = 0; index < pixelCount; index++) {
                    if ((pixels[index] >>> 24 & 0xff) >= 32) {
                        opaque[index] = true;
                        contentPixels++;
                        int x = index % renderSize;
                        int y = index / renderSize;
                        minX = Math.min(minX, x);
                        maxX = Math.max(maxX, x);
                        minY = Math.min(minY, y);
                        maxY = Math.max(maxY, y);
                    }
                }
                // emptyFraction counts the non-content pixels over the whole render. For example,
                // 900 content pixels out of 3600 gives 0.75.
                float emptyFraction = 1.0F - (float) contentPixels / pixelCount;
                if (contentPixels == 0) {
                    // With no content, both box measures are 0 and the last flag is true; the
                    // bitmap is recycled after the labelled block.
                    emptyStats = new IconShapeStats(emptyFraction, 0.0F, 0.0F, true);
                    break noContent;
                }
                double sumSquares;
                double sum;
                if (minY <= maxY) {
                    int y = minY;
                    sumSquares = 0.0;
                    sum = 0.0;
                    while (true) {
                        if (minX <= maxX) {
                            int x = minX;
                            while (true) {
                                int index = y * renderSize + x;
                                if (opaque[index]) {
                                    filledInBox++;
                                    int pixel = pixels[index];
                                    double gray = ((pixel >>> 16 & 0xff) + (pixel >>> 8 & 0xff) + (pixel & 0xff)) / 3.0;
                                    sum += gray;
                                    sumSquares = gray * gray + sumSquares;
                                }
                                if (x == maxX) {
                                    break;
                                }
                                x++;
                            }
                        }
                        if (y == maxY) {
                            break;
                        }
                        y++;
                    }
                } else {
                    sumSquares = 0.0;
                    sum = 0.0;
                }
                // boxEmptyFraction is measured inside the content's bounding box. For example, 900
                // content pixels in a 30 by 40 box gives 1 - 900/1200 = 0.25.
                float boxEmptyFraction = 1.0F - (float) filledInBox / ((maxX - minX + 1) * (maxY - minY + 1));
                double filled = filledInBox;
                double mean = sum / filled;
                // Population variance is computed as mean of squares minus square of mean. Small
                // negative results from rounding are clamped to 0 before the square root.
                double variance = sumSquares / filled - mean * mean;
                float deviation = (float) Math.sqrt(variance < 0.0 ? 0.0 : variance);
                // The uniform-colour flag looks at every pixel of the render, not only the
                // bounding box.
                stats = new IconShapeStats(emptyFraction, boxEmptyFraction, deviation, ComposeHelpers.hasUniformColor(pixels));
            } catch (Throwable e) {
                if (bitmap.isRecycled()) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
                return null;
            }
            if (bitmap.isRecycled()) {
                bitmap = null;
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            return stats;
        }
        if (!bitmap.isRecycled()) {
            recyclable = bitmap;
        }
        if (recyclable != null) {
            recyclable.recycle();
        }
        return emptyStats;
    }
}
