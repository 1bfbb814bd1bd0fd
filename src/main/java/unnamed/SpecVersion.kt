package unnamed

import com.materialkolor.dynamiccolor.ColorSpec

/**
 * The colour spec that the app's scheme follows, stored by name in "manager_ui" color_spec
 * (Spec2025 by default); [version] is the material colour utilities' own.
 */
enum class SpecVersion(@JvmField val version: ColorSpec.SpecVersion) {
    Spec2021(ColorSpec.SpecVersion.SPEC_2021),
    Spec2025(ColorSpec.SpecVersion.SPEC_2025),
}
