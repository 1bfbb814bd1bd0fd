/*
 * Static helpers for packing two floats into a long, finding the lifecycle owner tagged on a view
 * or an ancestor, building and caching a rounded wallpaper vector icon, testing a code point for
 * punctuation, and running a suspend block immediately before working out its completion state.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.velmelia.monoicon.R;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class UiHelpers {

    public static VectorIcon wallpaperIcon;

    /**
     * x's raw bits go into the high 32 bits and y's into the low 32 bits. The low mask stops sign
     * extension of a negative y from overwriting x. Example: x 1.0 (0x3F800000) and y 2.0
     * (0x40000000) give 0x3F80000040000000.
     */
    public static final long packFloats(float x, float y) {
        long high = (long)Float.floatToRawIntBits(x) << 32 & -4294967296L;
        return high | (long)Float.floatToRawIntBits(y) & 4294967295L;
    }

    public static final LifecycleOwner findLifecycleOwner(View view) {
        view.getClass();

        // Walks up from the view through its parents and returns the first LifecycleOwner stored
        // under the view_tree_lifecycle_owner tag. It ends with null once a parent is missing or
        // is not a View.
        while (view != null) {
            Object tag = view.getTag(R.id.view_tree_lifecycle_owner);
            LifecycleOwner lifecycleOwner = tag instanceof LifecycleOwner ? (LifecycleOwner) tag : null;
            if (lifecycleOwner != null) {
                return lifecycleOwner;
            }

            ViewParent parent = SizeCalculator.parentOf(view);
            view = parent instanceof View ? (View) parent : null;
        }

        return null;
    }

    public static final VectorIcon createWallpaperIcon() {
        // The icon is built on the first call and then served from wallpaperIcon.
        VectorIcon cached = wallpaperIcon;
        if (cached != null) {
            return cached;
        }
        // The icon uses a 24-unit square viewport, and the path that follows draws six closed
        // subpaths filled with a default-color solid brush.
        VectorIconBuilder builder = new VectorIconBuilder("Rounded.Wallpaper", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int defaultMode = VectorDefaults.defaultMode;
        SolidBrush brush = new SolidBrush(ColorValue.DEFAULT);
        PathBuilder path = new PathBuilder();
        path.moveTo(4.0F, 5.0F);
        path.curveToRelative(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
        path.horizontalLineToRelative(5.0F);
        path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
        path.reflectiveCurveToRelative(-0.45F, -1.0F, -1.0F, -1.0F);
        path.lineTo(4.0F, 2.0F);
        path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
        path.verticalLineToRelative(6.0F);
        path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
        path.reflectiveCurveToRelative(1.0F, -0.45F, 1.0F, -1.0F);
        path.lineTo(4.0F, 5.0F);
        path.close();
        path.moveTo(9.61F, 13.49F);
        path.lineToRelative(-2.96F, 3.7F);
        path.curveToRelative(-0.26F, 0.33F, -0.03F, 0.81F, 0.39F, 0.81F);
        path.lineTo(17.0F, 18.0F);
        path.curveToRelative(0.41F, 0.0F, 0.65F, -0.47F, 0.4F, -0.8F);
        path.lineToRelative(-2.0F, -2.67F);
        path.curveToRelative(-0.2F, -0.27F, -0.6F, -0.27F, -0.8F, 0.0F);
        path.lineToRelative(-1.63F, 2.18F);
        path.lineToRelative(-2.58F, -3.22F);
        path.curveToRelative(-0.2F, -0.25F, -0.58F, -0.25F, -0.78F, 0.0F);
        path.close();
        path.moveTo(17.0F, 8.5F);
        path.curveToRelative(0.0F, -0.83F, -0.67F, -1.5F, -1.5F, -1.5F);
        path.reflectiveCurveTo(14.0F, 7.67F, 14.0F, 8.5F);
        path.reflectiveCurveToRelative(0.67F, 1.5F, 1.5F, 1.5F);
        path.reflectiveCurveTo(17.0F, 9.33F, 17.0F, 8.5F);
        path.close();
        path.moveTo(20.0F, 2.0F);
        path.horizontalLineToRelative(-6.0F);
        path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
        path.reflectiveCurveToRelative(0.45F, 1.0F, 1.0F, 1.0F);
        path.horizontalLineToRelative(5.0F);
        path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
        path.verticalLineToRelative(5.0F);
        path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
        path.reflectiveCurveToRelative(1.0F, -0.45F, 1.0F, -1.0F);
        path.lineTo(22.0F, 4.0F);
        path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
        path.close();
        path.moveTo(20.0F, 19.0F);
        path.curveToRelative(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
        path.horizontalLineToRelative(-5.0F);
        path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
        path.reflectiveCurveToRelative(0.45F, 1.0F, 1.0F, 1.0F);
        path.horizontalLineToRelative(6.0F);
        path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
        path.verticalLineToRelative(-6.0F);
        path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
        path.reflectiveCurveToRelative(-1.0F, 0.45F, -1.0F, 1.0F);
        path.verticalLineToRelative(5.0F);
        path.close();
        path.moveTo(3.0F, 13.0F);
        path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
        path.verticalLineToRelative(6.0F);
        path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
        path.horizontalLineToRelative(6.0F);
        path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
        path.reflectiveCurveToRelative(-0.45F, -1.0F, -1.0F, -1.0F);
        path.lineTo(5.0F, 20.0F);
        path.curveToRelative(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
        path.verticalLineToRelative(-5.0F);
        path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
        path.close();
        // All of the path's commands are added as a single path of the builder, which build then
        // turns into the icon.
        VectorIconBuilder.addPath(builder, path.commands, 0, brush, 1.0F, 2, 1.0F, 14336);
        VectorIcon built = builder.build();

        wallpaperIcon = built;
        return built;
    }

    public static boolean isPunctuation(int char1) {
        // Character.getType codes 20 to 24, 29 and 30 are the seven punctuation categories: dash,
        // start, end, connector, other, initial quote and final quote. Example: '(' is
        // START_PUNCTUATION (21), so the result is true, while 'a' is a letter, so the result is
        // false.
        int type = Character.getType(char1);
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21;
    }

    /**
     * Runs block at once with receiver and job. A compiled suspend lambda is invoked directly
     * after an arity check, and any other block goes through SuspendCalls.startWrapped. A
     * WrappedDispatchException reports its wrapped cause to job.onStartFailure and then rethrows
     * it. Any other throwable becomes a HandledFailure outcome instead of escaping.
     */
    public static final Object startUndispatched(ScopeJob job, boolean alwaysThrow, ScopeJob receiver, SuspendFunction2 block) {
        try {
            Object invoked;
            try {
                if (false) {
                    throw (WrappedDispatchException) null;
                }
                if (!(block instanceof CompiledSuspendLambda)) {
                    invoked = SuspendCalls.startWrapped(block, receiver, job);
                } else {
                    TypeIntrinsics.checkFunctionArity(2, block);
                    invoked = block.invoke(receiver, job);
                }
            } catch (WrappedDispatchException dispatchException) {
                Throwable wrapped;
                job.onStartFailure(new HandledFailure(wrapped = dispatchException.wrapped, false));
                throw wrapped;
            } catch (Throwable failure) {
                invoked = new HandledFailure(failure, false);
            }

            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // If the block suspended, or job.tryComplete returns PENDING, COROUTINE_SUSPENDED is
            // returned and the result arrives later through the job.
            if (invoked == suspended) {
                return suspended;
            }
            Object state = job.tryComplete(invoked);
            if (state == ObjectUtils.PENDING) {
                return suspended;
            } else {
                job.afterResume();
                // A successful state is unboxed and returned, and a failed state has its cause
                // thrown. The one exception is when alwaysThrow is false and the failure is a
                // ScopeTimeout raised by this same job. Then the block's own outcome wins: it is
                // returned if it succeeded, or its cause is thrown if it failed.
                if (!(state instanceof HandledFailure)) {
                    return ObjectUtils.unbox(state);
                } else {
                    if (!alwaysThrow) {
                        Throwable throwable = ((HandledFailure) state).cause;
                        if (throwable instanceof ScopeTimeout && ((ScopeTimeout) throwable).job == job) {
                            if (!(invoked instanceof HandledFailure)) {
                                return invoked;
                            }

                            throw ((HandledFailure) invoked).cause;
                        }
                    }

                    throw ((HandledFailure) state).cause;
                }
            }
        } catch (Throwable undeclared) {
            // The outer catch sends every thrown exit through sneakyThrow, so checked causes from
            // the block leave unchanged and the method needs no throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
