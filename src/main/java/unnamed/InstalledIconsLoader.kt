package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import com.velmelia.monoicon.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * A loader that fetches and processes a list of application icons for the icon style preview screen.
 *
 * @property isLaunchableOnly If true, only scans apps that have a launcher activity; otherwise scans the installed apps.
 * @property showLoadingBadge Passed on to icon rendering and part of the icon cache key.
 * @property iconStyle The [IconStyle] to apply to the processed icons.
 */
internal class InstalledIconsLoader(
    private val isLaunchableOnly: Boolean,
    private val showLoadingBadge: Boolean,
    private val iconStyle: IconStyle,
) {
    /**
     * Scans the applications and returns up to 6 [IconStyleExample]s.
     */
    suspend fun load(context: Context, term: CoroutineScope): List<IconStyleExample> {
        // The application context supplies the package manager, the mappings and the fallback
        // drawables for the whole scan.
        val appContext = context.applicationContext
        val packageManager = appContext.packageManager

        // Make sure the icon mappings are loaded
        PolicyHolder.shared.ensureLoaded(appContext)
        // Read after ensureLoaded; if it is still null, no package counts as themed and the themed
        // checks below are all false.
        val policyHolder = PolicyHolder.iconMappings

        // Packages whose mapped drawable is available
        val alreadyThemed: Set<String> = if (policyHolder == null) emptySet() else {
            (policyHolder.mappings.entries + policyHolder.overrides.entries)
                .filter { (_, drawableToken) -> drawableToken in policyHolder.drawables }
                .mapTo(LinkedHashSet()) { (packName, _) -> packName.substringBefore('/') }
        }

        // associateBy keeps the last launcher activity seen for a package, so a package with
        // several entries contributes one ResolveInfo.
        val launchableByPackage: Map<String, ResolveInfo> = if (isLaunchableOnly) {
            val activities = IconRepository.queryLauncherActivities(packageManager)
            activities.associateBy { it.activityInfo.packageName }
        } else emptyMap()

        // When launchable only, the apps come from the launcher entries, one per package.
        // Otherwise a failing query gives an empty list, not an exception.
        val applicationsToScan = (if (isLaunchableOnly) {
            launchableByPackage.values.map { it.activityInfo.applicationInfo }
        } else {
            runCatching {
                packageManager.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(0))
            }.getOrElse { emptyList() }
        })
            .filter { applicationInfo ->
                // Keep everything when launchable only; otherwise this app, mapped packages and apps with a launch intent
                isLaunchableOnly || applicationInfo.packageName == appContext.packageName
                    || applicationInfo.packageName in alreadyThemed
                    || packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null
            }

        // Order in which the apps are scanned
        val sortedApplications = applicationsToScan.sortedWith(
            compareBy<ApplicationInfo>(
                { applicationInfo ->
                    !(showLoadingBadge && iconStyle == IconStyle.LAWNICONS && applicationInfo.packageName in alreadyThemed)
                },
                { applicationInfo -> applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0 },
                { applicationInfo -> applicationInfo.packageName },
            )
        )

        val iconStyleExamplesList = mutableListOf<IconStyleExample>()

        // Scan order: false sorts before true, so mapped packages come first (only with the badge
        // and LAWNICONS), then non-system apps, then package names alphabetically.
        loop@ for (applicationInfo in sortedApplications) {
            // Throws if the scope is cancelled, so a cancelled load stops between apps.
            term.ensureActive()

            val packName = applicationInfo.packageName
            val packNameWithActivity = if (isLaunchableOnly) {
                // Every scanned app came from launchableByPackage, so its package name finds an
                // entry here.
                val activityInfo = launchableByPackage[packName]!!.activityInfo
                ComponentName(activityInfo.packageName, activityInfo.name).flattenToString()
            } else {
                // Null when the package has no launch intent, which is possible for this app or a
                // mapped package kept by the filter.
                packageManager.getLaunchIntentForPackage(packName)?.component?.flattenToString()
            }
            // A flattened component such as "com.example/com.example.Main", or the bare package
            // "com.example" when there is none.
            val effectiveKey = packNameWithActivity ?: packName

            // Whether the mappings point this component or its package at an available drawable
            val isThemed = if (showLoadingBadge && iconStyle == IconStyle.LAWNICONS) {
                // Lookup order: overrides before mappings, full component before package.
                val currentMappings = PolicyHolder.iconMappings
                if (currentMappings != null) {
                    // A key that does not normalize counts as not themed.
                    val normalizedKey = ComponentKeys.normalize(effectiveKey)
                    val drawableName = if (normalizedKey == null) null else {
                        // For a bare package key there is no '/', so this is the whole key.
                        val packageKey = normalizedKey.substringBefore('/')
                        currentMappings.overrides[normalizedKey]
                            ?: currentMappings.overrides[packageKey]
                            ?: currentMappings.mappings[normalizedKey]
                            ?: currentMappings.mappings[packageKey]
                    }
                    // A mapping only counts if its drawable is present, the same rule used for
                    // alreadyThemed.
                    drawableName != null && drawableName in currentMappings.drawables
                } else false
            } else false

            // Once full, themed apps are skipped, so only an unthemed app can take the last slot.
            if (iconStyleExamplesList.size == 6 && isThemed) continue

            // Load the raw drawable for the app
            val baseDrawable: Drawable =
                runCatching {
                    // A throw or a null icon skips the app.
                    AppIconLoader.loadIcon(packageManager, packName, packNameWithActivity)
                }.getOrNull() ?: continue

            // Reuse the cached processed icon or render and cache it
            val lruKey = PreviewIconKey(effectiveKey, iconStyle, showLoadingBadge, 0L)
            // The key includes style and badge flag, so each combination is rendered once. A
            // failed or null render skips the app and caches nothing.
            val resolvedIcon: LauncherIcon = AppIconLoader.cache[lruKey] as LauncherIcon?
                ?: runCatching {
                    AppIconLoader.renderIcon(
                        baseDrawable, effectiveKey, iconStyle, showLoadingBadge
                    )
                }.getOrNull()?.also { AppIconLoader.cache.put(lruKey, it) }
                ?: continue

            // Skip icons of an unsupported type when filtering by launcher
            if (isLaunchableOnly && !RenderRequest.isSupportedType(resolvedIcon.source)) continue

            // Build a display label: prefer the launcher entry's label, fall back to the package name
            val appName = runCatching {
                (launchableByPackage[packName]?.loadLabel(
                    packageManager
                ) ?: applicationInfo.loadLabel(
                    packageManager
                )).toString()
            }.getOrDefault(packName)

            val example = IconStyleExample(
                effectiveKey,
                appName,
                resolvedIcon.bitmap,
                resolvedIcon.source == RenderRequest.SOURCE_LAWNICONS,
                baseDrawable,
                resolvedIcon.source,
                resolvedIcon.tonal, 0x10,
            )

            // Once the list is full, the last slot is replaced
            if (iconStyleExamplesList.size == 6) {
                // The first five examples stay fixed; later apps only swap index 5.
                iconStyleExamplesList[5] = example
            } else {
                iconStyleExamplesList += example
            }

            // Stop once full: right away when launchable only, otherwise when any example is not monochrome
            if (iconStyleExamplesList.size == 6) {
                if (isLaunchableOnly) break@loop
                // While all six are monochrome, scanning continues and keeps replacing index 5
                // until a non-monochrome example appears or the apps run out.
                if (iconStyleExamplesList.any { !it.lawnicons }) break@loop
            }
        }

        // When scanning installed apps, add further example icons as needed
        if (!isLaunchableOnly) {
            // If no monochrome example exists, add the icon of a mapped package
            if (showLoadingBadge && iconStyle == IconStyle.LAWNICONS && iconStyleExamplesList.none { it.lawnicons }) {
                // Shortest name first, ties alphabetical, e.g. "com.x" (5 chars) before "com.ab"
                // (6).
                val preferredPack = alreadyThemed
                    .sortedWith(
                        compareBy<String>({ pack -> pack.length }, { pack -> pack })
                    ).firstOrNull()

                // A null bitmap adds nothing.
                if (preferredPack != null) {
                    PolicyHolder.loadIconBitmap(192, preferredPack)?.let { bitmapFromPack ->
                        if (iconStyleExamplesList.size == 6) {
                            // Drop the last example so the list never exceeds 6.
                            iconStyleExamplesList.removeAt(iconStyleExamplesList.size - 1)
                        }
                        iconStyleExamplesList.add(
                            IconStyleExample(
                                preferredPack,
                                null,
                                bitmapFromPack,
                                true,
                                null, 0, false, 0xD0,
                            )
                        )
                    }
                }
            }

            // Fallback to the app's own launcher icon if nothing else has been added
            if (iconStyleExamplesList.isEmpty()) {
                val appLauncherDrawable = appContext.getDrawable(
                    R.mipmap.ic_launcher
                )!!
                // Reached only with an empty list; a null render leaves it empty.
                AppIconLoader.renderIcon(
                    appLauncherDrawable, null, iconStyle, showLoadingBadge
                )?.let { iconResult ->
                    iconStyleExamplesList += IconStyleExample(
                        appContext.packageName,
                        "MonoIcon",
                        iconResult.bitmap,
                        false,
                        appLauncherDrawable,
                        iconResult.source,
                        iconResult.tonal, 0x10,
                    )
                }
            }

            // Step through common Android framework icons until we fill up to 6
            for (androidDrawableId in listOf(
                android.R.drawable.ic_menu_camera,
                android.R.drawable.ic_menu_recent_history,
                android.R.drawable.ic_menu_manage,
                android.R.drawable.ic_menu_agenda,
                android.R.drawable.ic_menu_compass,
                android.R.drawable.ic_menu_gallery
            )) {
                // Checked before each icon, so the list never exceeds 6. It can end shorter if
                // renders return null.
                if (iconStyleExamplesList.size == 6) break
                term.ensureActive()

                // Key of the framework drawable
                val modernFramework = "framework:$androidDrawableId"

                // Load the original drawable
                val baseDrawable = appContext.getDrawable(androidDrawableId)!!
                // The "framework:" prefix keeps these keys apart from component keys in the shared
                // cache.
                val lruKey = PreviewIconKey(
                    modernFramework, iconStyle, showLoadingBadge, 0L
                )

                // Unlike app icons, a render exception here is not caught; a null result only
                // skips this icon.
                val resolvedIcon = AppIconLoader.cache[lruKey] as LauncherIcon?
                    ?: AppIconLoader.renderIcon(
                        baseDrawable, null, iconStyle, showLoadingBadge
                    )?.also { newIcon ->
                        AppIconLoader.cache.put(lruKey, newIcon)
                    }

                if (resolvedIcon != null) {
                    iconStyleExamplesList += IconStyleExample(
                        modernFramework,
                        null,
                        resolvedIcon.bitmap,
                        false,
                        baseDrawable,
                        resolvedIcon.source,
                        resolvedIcon.tonal, 0x10,
                    )
                }
            }
        }

        // At most 6 examples. In launchable-only mode no fallbacks are added, so it may be empty.
        return iconStyleExamplesList
    }

    /**
     * Sends a finishing event for the pending event held in [isContainerVisible], if any, and clears it.
     *
     * @param isContainerVisible Holds the pending event.
     * @param animation Receives the finishing event; may be null.
     * @param isLaunchableOnly If true, sends a [FinishEvent]; otherwise an [AbortEvent].
     */
    suspend fun animate(
        isContainerVisible: MutableState<PressInteraction.Press?>,
        animation: MutableInteractionSource?,
        isLaunchableOnly: Boolean,
    ) {
        // Nothing happens without a pending event. The event is cleared after the emit returns,
        // even when animation is null.
        isContainerVisible.value?.let { shouldShowContainer ->
            animation?.emit(
                if (isLaunchableOnly) PressInteraction.Release(shouldShowContainer)
                else PressInteraction.Cancel(shouldShowContainer)
            )

            // The pending event has been handled
            isContainerVisible.value = null
        }
    }
}
