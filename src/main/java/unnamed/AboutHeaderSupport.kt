@file:JvmName("AboutHeaderSupport")

package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.velmelia.monoicon.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** [value] dp, boxed, for Java callers that keep a Dp in a state. */
fun dp(value: Float): Any = value.dp

/** The top of [insets], in dp. */
fun topPadding(insets: PaddingValues): Float = insets.calculateTopPadding().value

/** The start side of [insets] in [direction], in dp. */
fun startPadding(insets: PaddingValues, direction: LayoutDirection): Float = insets.calculateStartPadding(direction).value

/** The end side of [insets] in [direction], in dp. */
fun endPadding(insets: PaddingValues, direction: LayoutDirection): Float = insets.calculateEndPadding(direction).value

/** Padding of the given sides in dp; bit 8 of [defaults] leaves the bottom at 0. */
fun paddingOf(start: Float, top: Float, end: Float, bottom: Float, defaults: Int): PaddingValues =
    PaddingValues(start.dp, top.dp, end.dp, if (defaults and 8 != 0) 0.dp else bottom.dp)

/** A backdrop: a graphics layer that [layerBackdrop] records the content under it into. */
@Composable
fun rememberLayerBackdrop(): HandlerState {
    val layer = rememberGraphicsLayer()
    return remember(layer) { HandlerState().also { it.layer = layer } }
}

/** Draws the content through [state]'s layer, so that the layer holds what lies under the bars. */
fun layerBackdrop(modifier: Modifier, state: HandlerState): Modifier = modifier.drawWithContent {
    val layer = state.layer ?: return@drawWithContent drawContent()
    layer.record { this@drawWithContent.drawContent() }
    drawLayer(layer)
}

/**
 * The header's frame: [modifier] and [contentModifier], clipped to its bounds when [clip]; the
 * content is shown while [visible]. [enabled] and [indicatorOffset] (where a pull indicator would
 * sit, below the toolbar) are taken as given: the About page has nothing to refresh.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun refreshContainer(
    enabled: Boolean,
    modifier: Modifier,
    contentModifier: Modifier,
    clip: Boolean,
    visible: Boolean,
    indicatorOffset: () -> Float,
    content: @Composable () -> Unit,
) {
    Box(modifier.then(contentModifier).then(if (clip) Modifier.clipToBounds() else Modifier)) {
        if (visible) content()
    }
}

/**
 * A colour stop of the header's gradient: [position] in percent of the header's height (a stop past
 * 100 lies below the header, so the gradient only runs towards it).
 */
class ColorStop(@JvmField val position: Int, @JvmField val color: Long)

/** The colours that the header's gradient runs through, left to right, for each theme. */
object GradientPresets {
    @JvmField
    val LIGHT: List<Color> = listOf(Color(0xFFB3D4FF), Color(0xFFD9C7FF), Color(0xFFFFD6E8))

    @JvmField
    val DARK: List<Color> = listOf(Color(0xFF1F3A66), Color(0xFF3B2A66), Color(0xFF5C2A48))
}

/** Gives the toolbar height in pixels that it was built with. */
class OffsetLambda : () -> Float {
    @JvmField var value: Float = 0f

    override fun invoke(): Float = value
}

/**
 * The About header's scroll effect: while it runs, it follows how far the list has scrolled the
 * header (item 0) away and sets the header's states from it. Every state is 0 with the header
 * fully shown; [collapseFraction] and [backgroundAlpha] (how far the gradient has faded) reach 1
 * when it is gone, the title and icon shrink by up to a fifth and two fifths ([titleScale],
 * [iconScale]) and drift down at a third and a half of the scroll ([titleOffset], [iconOffset])
 * while the gradient moves up at half of it ([headerOffset]). [overscroll] stays 0: the list's
 * state does not show a pull past its top.
 */
class AnimationEffect(
    private val listState: LazyListState,
    private val backgroundAlpha: MutableFloatState,
    private val iconOffset: MutableFloatState,
    private val iconScale: MutableFloatState,
    private val overscroll: MutableFloatState,
    private val headerOffset: MutableFloatState,
    private val titleScale: MutableFloatState,
    private val titleOffset: MutableFloatState,
    private val collapseFraction: MutableFloatState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow {
            val height = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == 0 }?.size
            val scrolled = if (height == null) Float.MAX_VALUE else listState.firstVisibleItemScrollOffset.toFloat()
            scrolled to (height ?: 0)
        }.collect { (scrolled, height) ->
            val fraction = if (height <= 0) (if (scrolled > 0f) 1f else 0f) else (scrolled / height).coerceIn(0f, 1f)
            val shown = scrolled.coerceAtMost(height.toFloat())
            collapseFraction.floatValue = fraction
            backgroundAlpha.floatValue = fraction
            headerOffset.floatValue = -shown / 2f
            titleOffset.floatValue = shown / 3f
            titleScale.floatValue = fraction / 5f
            iconOffset.floatValue = shown / 2f
            iconScale.floatValue = fraction * 2f / 5f
        }
    }
}

/**
 * The About page's content under its top bar: the header (the gradient, the app's icon and the
 * title, moved by the scroll effect's states), whose measured height goes to the content's
 * listener and, with the space above it, to the gradient's height (the toolbar height state), then
 * one row per link that opens the link's address.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun aboutHeaderContent(content: AboutHeaderContent) {
    val height = content.toolbarHeight.value as Dp
    @Suppress("UNCHECKED_CAST")
    val stops = (content.colorStops as List<ColorStop>).map { it.position / 106f to Color(it.color.toULong()) }.toTypedArray()
    @Suppress("UNCHECKED_CAST")
    val presets = content.gradientPresets as List<Color>
    Box(Modifier.fillMaxSize()) {
        Box(
            Modifier.fillMaxWidth().height(height)
                .graphicsLayer {
                    translationY = content.headerOffset.floatValue
                    alpha = 1f - content.backgroundAlpha.floatValue
                }
                .background(Brush.horizontalGradient(presets))
                .drawBehind { drawRect(Brush.verticalGradient(*stops, startY = 0f, endY = size.height * 1.06f)) },
        )
        LazyColumn(
            Modifier.fillMaxSize().nestedScroll(content.scrollBehavior.nestedScrollConnection),
            state = content.listState,
            contentPadding = content.expandedPadding,
        ) {
            item {
                Column(
                    Modifier.fillMaxWidth().onSizeChanged {
                        content.colorListener.invoke(it.height)
                        // The gradient reaches from the top to the header's bottom.
                        content.toolbarHeight.value = content.expandedPadding.calculateTopPadding() + with(content.density) { it.height.toDp() }
                    }.padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painterResource(R.mipmap.ic_launcher),
                        null,
                        Modifier.size(72.dp).graphicsLayer {
                            translationY = content.iconOffset.floatValue
                            scaleX = 1f - content.iconScale.floatValue
                            scaleY = scaleX
                        },
                    )
                    Text(
                        content.title.title ?: "",
                        Modifier.padding(top = 16.dp).graphicsLayer {
                            translationY = content.titleOffset.floatValue
                            scaleX = 1f - content.titleScale.floatValue
                            scaleY = scaleX
                        },
                        style = MaterialTheme.typography.headlineMedium,
                    )
                }
            }
            items(content.title.links.orEmpty()) { link ->
                Text(
                    link.label ?: "",
                    Modifier.fillMaxWidth().clickable { link.url?.let { content.actions.openUri?.invoke(it) } }
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                )
            }
        }
    }
}
