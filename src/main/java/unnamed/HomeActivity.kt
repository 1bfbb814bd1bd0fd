@file:JvmName("HomeActivity")

package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** [modifier] with [all] dp of padding on each side. */
fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
