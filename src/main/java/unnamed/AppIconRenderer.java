/*
 * Renders an activity's launcher icon into a shaped drawable. renderIcon resolves the package's
 * style through resolveStyle, builds a RenderRequest from its scale and style, loads the icon from
 * the APK's resources under the activity theme, generates a mask keyed by package and activity
 * name, and passes the result to shaped. Colours come from foreground and background, and
 * renderOptions is the base that per-package overrides resolve against; renderOptions takes no
 * part in equals or hashCode.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.io.InputStream;

import kotlin.io.CloseableKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.text.StringsKt;

public final class AppIconRenderer {
   public IconStyleSettings style;
   public int foreground;
   public int background;
   public Configuration configuration;
   public ShapeInfo renderOptions;

   public final ShapeInfo resolveStyle(String packageName) {
      packageName.getClass();
      // A package without overrides gets a fresh AppIconOverrides, so both paths resolve against
      // renderOptions.
      AppIconOverrides overrides = (AppIconOverrides)this.style.overrides.get(packageName);
      if (overrides == null) {
         overrides = new AppIconOverrides();
      }

      return overrides.resolve(this.renderOptions);
   }

   public final ShapedBitmapDrawable renderIcon(ApkResourceLoader loader, ActivityInfo info, int iconSize) throws Exception {
      loader.getClass();
      info.getClass();
      String packageName = info.packageName;
      packageName.getClass();
      ShapeInfo shapeInfo = this.resolveStyle(packageName);
      IconStyle shape = shapeInfo.style;
      RenderRequest request = new RenderRequest(shapeInfo.scale(), shape, shape.usesLawnicons(), iconSize);
      request.styleName = this.style.name;
      request.target = "desktop";
      // The key joins package and activity names with a slash, so pkg and pkg.Main give
      // pkg/pkg.Main; it names the icon for mask generation and for the shaped drawable.
      StringBuilder keyBuilder = new StringBuilder();
      keyBuilder.append(info.packageName);
      keyBuilder.append('/');
      keyBuilder.append(info.name);
      String key = keyBuilder.toString();
      Resources resources = loader.resources;
      // A fresh theme on the APK's resources, given the activity's theme when it declares one (0
      // means none), lets theme attributes inside an XML drawable resolve as they would for that
      // activity.
      Resources.Theme theme = resources.newTheme();
      int themeResource = info.getThemeResource();
      if (themeResource != 0) {
         theme.applyStyle(themeResource, true);
      }

      int iconResource = info.getIconResource();
      Integer iconId;
      if (iconResource == 0) {
         iconId = null;
      } else {
         iconId = iconResource;
      }

      // An activity that declares no icon falls back to the platform's default app icon.
      int resourceId;
      if (iconId != null) {
         resourceId = iconId;
      } else {
         resourceId = android.R.drawable.sym_def_app_icon;
      }

      TypedValue value = new TypedValue();
      // resolveRefs is true, so value describes the final resource after any references are
      // followed.
      resources.getValue(resourceId, value, true);
      Drawable drawable;
      // color resource types are turned into a plain color drawable
      if (28 <= value.type && value.type < 32) {
         // For a colour, data already holds the colour value, so no file is opened.
         drawable = new ColorDrawable(value.data);
      } else {
         CharSequence string = value.string;
         String path;
         // Any other type must carry a file path in string; without one NotFoundException names
         // the resource id.
         if (string == null || (path = string.toString()) == null) {
            throw new Resources.NotFoundException(MiscUtil.concatIntSuffix(resourceId, "No icon asset for "));
         }

         Drawable loaded;
         // Paths ending in .xml, matched case-sensitively, are inflated as XML drawables with the
         // theme; any other file is decoded from a raw resource stream.
         if (StringsKt.endsWith(path, ".xml", false)) {
            XmlResourceParser parser = resources.getAssets().openXmlResourceParser(value.assetCookie, path);
            try {
               loaded = Drawable.createFromXml(resources, parser, theme);
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  AutoCloseableKt.closeFinally(parser, e);
               }
            }

            AutoCloseableKt.closeFinally(parser, null);
         } else {
            InputStream stream = resources.openRawResource(resourceId, value);
            try {
               loaded = Drawable.createFromResourceStream(resources, value, stream, path);
               // A stream that does not decode to a drawable is reported as NotFoundException
               // naming the path.
               if (loaded == null) {
                  throw new Resources.NotFoundException("Cannot decode ".concat(path));
               }
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  CloseableKt.closeFinally(stream, e);
               }
            }

            CloseableKt.closeFinally(stream, null);
         }

         // mutate gives this drawable its own state, so later changes to it do not reach other
         // drawables loaded from the same resource.
         drawable = loaded.mutate();
         drawable.getClass();
      }

      MaskGenerateResult result = request.generate(drawable, key);
      // Icons rendered here are not live.
      return this.shaped(result, shapeInfo, key, false);
   }

   /**
    * The shaped icon for a generated mask, in this renderer's colours and shapeInfo's shape; null
    * when the result has no usable mask. A live one (hasMask) takes the shape and colours that
    * ConfigHolder holds for key each time it draws, so it follows the settings of a hooked process.
    */
   public final ShapedBitmapDrawable shaped(MaskGenerateResult result, ShapeInfo shapeInfo, String key, boolean live) {
      if (result != null) {
         Bitmap mask = result.mask;
         if (mask != null && RenderRequest.isUsable(mask, result.tonal)) {
            float scale = shapeInfo.scale();
            boolean preferred = RenderRequest.isPreferredSource(result.source);
            // Roundness depends on whether the mask was generated rather than taken from another
            // source; its last use is roundness over 200, so 100 gives 0.5.
            int roundness = shapeInfo.roundnessFor(result.source == RenderRequest.SOURCE_GENERATED);
            return new ShapedBitmapDrawable(mask, this.foreground, this.background, roundness, shapeInfo.outerSize, live, scale, preferred, result.tonal, key, roundness / 200f);
         }
      }

      return null;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof AppIconRenderer) {
            AppIconRenderer renderer = (AppIconRenderer)other;
            // Only style, the two colours and configuration are compared.
            if (!this.style.equals(renderer.style) || this.foreground != renderer.foreground || this.background != renderer.background || !this.configuration.equals(renderer.configuration)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      int hash = this.style.hashCode() * 31;
      return this.configuration.hashCode() + MiscUtil.hashCombineInt(this.background, MiscUtil.hashCombineInt(this.foreground, hash, 31), 31);
   }

   @Override
   public String toString() {
      IconStyleSettings iconStyle = this.style;
      int foregroundColor = this.foreground;
      int backgroundColor = this.background;
      Configuration config = this.configuration;
      return "HyperOs4RenderSettings(style=" + iconStyle + ", foreground=" + foregroundColor + ", background=" + backgroundColor + ", configuration=" + config + ")";
   }
}
