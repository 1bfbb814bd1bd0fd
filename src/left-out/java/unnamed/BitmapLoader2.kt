/*
 * Builds an icon preview from a list of sources. It renders the list to bitmaps on a background
 * dispatcher, wraps each bitmap as a painter image, and publishes an IconPreview through the
 * producer scope. The kind field holds the resume point: 0 on the first entry, 2 after the
 * rendering call has suspended. loadingState becomes true after any failure that is not a
 * cancellation, and false once a preview has been published. create copies the constructor values
 * into a fresh instance and keeps the producer scope in resultState, so every invoke runs on a new
 * instance.
 */
package unnamed

import android.graphics.Bitmap
import java.util.concurrent.CancellationException

class BitmapLoader2(
    @JvmField val renderOptions: RenderOptions,
    @JvmField val startIndex: Int,
    @JvmField val endIndex: Int,
    @JvmField val scaleX: Float,
    @JvmField val scaleY: Float,
    @JvmField val tag: Any?,
    @JvmField val listState: MutableValueState,
    @JvmField val loadingState: MutableValueState,
    completion: SuspendContinuation?,
) : SuspendLambdaBase(2, completion), TwoArgFunction {
    /**
     * Resume label. It is 0 before the first run and 2 while background rendering is pending. Any
     * value other than 0, 1 or 2 raises the illegal-state error.
     */
    @JvmField var kind: Byte = 0
    /**
     * Holds the ValueProducerScope passed to create. It is assigned again just before suspending
     * so that a resumed run can read the producer back.
     */
    @JvmField var resultState: Any? = null

    override fun invoke(first: Any?, second: Any?): Any? {
        val scope = first as ValueProducerScope
        // Builds a copy bound to this scope and completion, then starts it at once with Unit as
        // the result.
        return (create(second as SuspendContinuation?, scope) as BitmapLoader2).invokeSuspend(Unit)
    }

    override fun create(completion: SuspendContinuation?, argument: Any?): SuspendContinuation {
        val sources = this.listState
        val loading = this.loadingState
        val loader = BitmapLoader2(renderOptions, startIndex, endIndex, scaleX, scaleY, tag, sources, loading, completion)
        loader.resultState = argument
        return loader
    }

    override fun invokeSuspend(result: Any?): Any? {
        val producer = this.resultState as ValueProducerScope
        val suspended = SuspensionMarker.COROUTINE_SUSPENDED
        val label = this.kind.toInt()
        val loading = this.loadingState
        val unit = Unit
        val sources: ValueState = this.listState
        var bitmaps: List<*>? = null
        var render = false
        // Label 0 takes the first-entry path. Labels 1 and 2 take a resumed result as the bitmap
        // list, and any other label is rejected.
        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    try {
                        // The resumed result is the rendered list. A failure here, other than
                        // cancellation, marks loading as failed and ends the block.
                        ResultUtils.throwOnFailure(result)
                        bitmaps = result as List<*>?
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        loading.setValue(true)
                        return unit
                    }
                } else {
                    ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            } else {
                try {
                    ResultUtils.throwOnFailure(result)
                    bitmaps = result as List<*>?
                    // A missing result renders the bitmaps again
                    render = bitmaps == null
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    loading.setValue(true)
                    return unit
                }
            }
        } else {
            ResultUtils.throwOnFailure(result)
            // An empty source list publishes null and returns without touching loadingState.
            if ((sources.getValue() as List<*>).isEmpty()) {
                producer.setValue(null)
                return unit
            }
            render = true
        }
        if (render) {
            try {
                val renderer = IconRenderer.INSTANCE
                val value = sources.getValue() as List<*>
                this.resultState = producer
                // The label is set before the call, so a resumed run enters the label-2 branch
                // with the rendered list as its result.
                this.kind = 2
                val rendered = SharedUtils.withContextOn(
                    WorkDispatchers.background,
                    RenderBitmapsBlock(value, renderOptions, startIndex, endIndex, scaleX, scaleY, null),
                    this,
                )
                // A suspended render returns the marker at once. The list then arrives later
                // through invokeSuspend with label 2.
                if (rendered === suspended) {
                    return suspended
                }
                bitmaps = rendered as List<*>?
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                loading.setValue(true)
                return unit
            }
        }
        try {
            val context = this.callContext
            // Cancellation raised here is rethrown and not turned into a loading failure.
            SharedUtils.ensureActive(context)
            val value = sources.getValue() as List<*>
            // Presizes the image list from the bitmap list, so that three bitmaps give three
            // BitmapPainterImage entries in the same order.
            val size = CollectionUtils.sizeOrDefault(bitmaps)
            val images = ArrayList<BitmapPainterImage>(size)
            @Suppress("UNCHECKED_CAST")
            for (bitmap in bitmaps as Iterable<Bitmap>) {
                images.add(BitmapPainterImage(bitmap))
            }
            val tag = this.tag
            val preview = IconPreview()
            preview.sources = value
            preview.images = images
            preview.tag = tag
            producer.setValue(preview)
            // Loading is cleared only after the preview has been published.
            loading.setValue(false)
            return unit
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
        // Reached only when building the preview threw an exception that is not a cancellation.
        loading.setValue(true)
        return unit
    }
}
