/*
 * Renders adaptive icons through AppIconLoader.renderIcon and checks which mask kind and source
 * the result records. A glyph of one colour gives a non-tonal mask and a glyph of two colours a
 * tonal one, at a width of 192 pixels. In the LAWNICONS style the key is looked up in the policy
 * loaded by PolicyHolder.shared, by alias, then component, then package. A key with no mask falls
 * back to the generated source.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The kind of glyph mask an icon gets from IconUtils' mask helpers, as the preview asks for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconMaskRulesTest {
    /**
     * InsetDrawable's float inset is a fraction of each side left empty, so a larger inset gives a
     * smaller disc centred in the layer.
     */
    private static Drawable disc(int color, float inset) {
        ShapeDrawable disc = new ShapeDrawable(new OvalShape());
        disc.getPaint().setColor(color);
        return new InsetDrawable(disc, inset);
    }

    @Test
    public void aOneColourGlyphGivesAnAlphaMaskAndAManyColouredOneATonalMask() {
        Drawable plain = new AdaptiveIconDrawable(new ColorDrawable(Color.BLUE), disc(Color.WHITE, 0.33f));
        LauncherIcon alpha = AppIconLoader.renderIcon(plain, "a/a.Main", IconStyle.GENERATED, true);
        assertFalse(alpha.tonal);
        Drawable twoColours = new AdaptiveIconDrawable(new ColorDrawable(Color.BLUE),
            new LayerDrawable(new Drawable[] {disc(Color.WHITE, 0.2f), disc(Color.RED, 0.35f)}));
        LauncherIcon tonal = AppIconLoader.renderIcon(twoColours, "a/a.Main", IconStyle.GENERATED, true);
        assertTrue(tonal.tonal);
        assertEquals(192, tonal.bitmap.getWidth());
    }

    /**
     * Each call renders the same blue icon with a white disc, so any difference between results
     * comes from the mask found for the key.
     */
    private static LauncherIcon lawnicons(String key) {
        Drawable icon = new AdaptiveIconDrawable(new ColorDrawable(Color.BLUE), disc(Color.WHITE, 0.33f));
        return AppIconLoader.renderIcon(icon, key, IconStyle.LAWNICONS, true);
    }

    @Test
    public void aLawniconsMaskIsLookedUpByAliasThenComponentThenPackage() {
        // Loads the policy holding the masks and aliases before the first lookup.
        PolicyHolder.shared.ensureLoaded(RuntimeEnvironment.getApplication());
        LauncherIcon security = lawnicons("com.miui.securitycenter");
        assertEquals(RenderRequest.SOURCE_LAWNICONS, security.source);
        Bitmap cleaner = lawnicons("com.miui.cleanmaster").bitmap;
        // Security's Cleaner entry has an alias to the Cleaner's mask, which wins over its package's.
        assertTrue(cleaner.sameAs(lawnicons("com.miui.securitycenter/com.miui.optimizecenter.MainActivity").bitmap));
        assertFalse(cleaner.sameAs(security.bitmap));
        // Camera's mask is its launcher activity's; its other components have none.
        assertEquals(RenderRequest.SOURCE_LAWNICONS, lawnicons("com.android.camera/com.android.camera.Camera").source);
        // A component of the camera package other than its launcher activity gets the generated
        // source, so the package alone gives camera no mask.
        assertEquals(RenderRequest.SOURCE_GENERATED, lawnicons("com.android.camera/.Other").source);
        // A securitycenter component without its own entry falls back to the package's mask and
        // matches the package-only render.
        assertTrue(security.bitmap.sameAs(lawnicons("com.miui.securitycenter/com.miui.securitycenter.Main").bitmap));
        // An app without a mask keeps its own glyph.
        assertEquals(RenderRequest.SOURCE_GENERATED, lawnicons("com.example.mail/com.example.mail.Main").source);
    }
}
