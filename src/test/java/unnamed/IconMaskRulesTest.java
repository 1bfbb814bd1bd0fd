package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.annotation.GraphicsMode;

/** The kind of glyph mask an icon gets from IconUtils' mask helpers, as the preview asks for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconMaskRulesTest {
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
}
