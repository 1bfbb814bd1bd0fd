@file:JvmName("IconPreviews")

package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * What the icon preview grid (ThemePreviewLambda mode 0) shows: the examples it labels, the icons
 * drawn for them in the same order, and the settings key (source) they were rendered for.
 */
class IconPreviewData(
    @JvmField val styles: List<IconStyleExample>,
    @JvmField val icons: ArrayList<IconSpec>,
    @JvmField val source: Any?,
)

/** One icon of the preview grid: the example's mask as MonoIcon draws it on the launcher. */
class IconSpec(@JvmField val drawable: Drawable)

/**
 * The preview icons for examples as the launcher shows them with renderer's settings: each mask
 * in a ShapedBitmapDrawable of the renderer's colours and the app's shape values (AppIconOverrides
 * over the base values, resolveStyle), as AppIconRenderer draws it.
 */
fun previewIcons(examples: List<IconStyleExample>, renderer: AppIconRenderer): ArrayList<IconSpec> =
    examples.mapTo(ArrayList()) { example ->
        val shape = renderer.resolveStyle(example.identity.substringBefore('/'))
        // The cached mask is drawn at full size; the icon's glyph takes the shape's scale, as
        // AppIconRenderer asks RenderRequest for it.
        val mask: Bitmap = RenderRequest.scaledCopy(example.mask, shape.scale())
        val roundness = shape.roundnessFor(example.source == RenderRequest.SOURCE_GENERATED)
        IconSpec(
            ShapedBitmapDrawable(
                mask, renderer.foreground, renderer.background, roundness, shape.outerSize, false,
                shape.scale(), RenderRequest.isPreferredSource(example.source), example.tonal, example.identity,
                roundness / 200f,
            )
        )
    }

/** Draws [icon] over the whole of [modifier]'s box, read out as [contentDescription]. */
@Composable
fun render(icon: IconSpec, contentDescription: String, modifier: Modifier) {
    Box(
        modifier
            .semantics { this.contentDescription = contentDescription }
            .drawBehind {
                drawIntoCanvas { canvas ->
                    icon.drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                    icon.drawable.draw(canvas.nativeCanvas)
                }
            }
    )
}

// Helpers for the Java composables: the parts of Compose whose Java names are mangled.
fun spacing(dp: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(dp.dp)
fun size(modifier: Modifier, dp: Float): Modifier = modifier.size(dp.dp)
fun height(modifier: Modifier, dp: Float): Modifier = modifier.height(dp.dp)
fun paddingTop(modifier: Modifier, dp: Float): Modifier = modifier.padding(top = dp.dp)
fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)
fun <N, T> set(setter: N.(T) -> Unit, composer: Composer, value: T) = Updater<N>(composer).set(value, setter)
fun shadow(blurRadius: Float, color: Long, offset: Long): Shadow = Shadow(Color(color.toULong()), Offset(Float.fromBits((offset ushr 32).toInt()), Float.fromBits(offset.toInt())), blurRadius)
fun withShadow(style: TextStyle, shadow: Shadow?): TextStyle = style.copy(shadow = shadow)
@JvmField val BLACK: Long = Color.Black.value.toLong()
@JvmField val WHITE: Long = Color.White.value.toLong()

@Composable
fun captionStyle(): TextStyle = MaterialTheme.typography.bodySmall

@Composable
fun onSurface(): Long = MaterialTheme.colorScheme.onSurface.value.toLong()

/**
 * A text in [color] (a packed Compose colour), aligned by [align] (TextAlign's value), cut off as
 * [overflow] says (TextOverflow's value) after at most [maxLines] lines.
 */
@Composable
fun text(text: String, modifier: Modifier, color: Long, align: Int, overflow: Int, maxLines: Int, style: TextStyle) {
    Text(
        text, modifier, color = Color(color.toULong()), style = style, maxLines = maxLines, softWrap = maxLines > 1,
        textAlign = if (align == 3) TextAlign.Center else TextAlign.Start,
        overflow = if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
    )
}
