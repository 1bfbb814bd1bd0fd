/*
 * Loads another application's APK resources into a Resources object built for the "android"
 * package under the given configuration. The constructor opens the base APK and each split
 * read-only and turns each into a ResourcesProvider. It registers the providers on one
 * ResourcesLoader and attaches that loader. close detaches the loader and closes the providers. A
 * failure during construction runs close and rethrows, so providers opened so far are released.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

public final class ApkResourceLoader implements Closeable {
   public final Resources resources;
   public final ResourcesLoader loader;
   public final ArrayList providers;
   /**
    * Set only after addLoaders succeeds, so close removes the loader only when it was really
    * attached.
    */
   public final boolean loaded;

   public ApkResourceLoader(Context context, ApplicationInfo sourceAppInfo, Configuration configuration) throws PackageManager.NameNotFoundException, IOException {
      Context applicationContext = context.getApplicationContext();
      // The application context is used when there is one; otherwise the given context is used.
      this.resources = (applicationContext != null ? applicationContext : context).createPackageContext("android", 0).createConfigurationContext(configuration).getResources();
      this.loader = new ResourcesLoader();
      this.providers = new ArrayList();

      try {
         Collection sourceDirs = CollectionsKt.listOf(sourceAppInfo.publicSourceDir);
         String[] splitDirs = sourceAppInfo.splitPublicSourceDirs;
         // A missing split list is treated as empty, so only the base APK is loaded.
         if (splitDirs == null) {
            splitDirs = new String[0];
         }

         ArrayList paths = new ArrayList(sourceDirs.size() + splitDirs.length);
         paths.addAll(sourceDirs);
         paths.addAll(Arrays.asList(splitDirs));
         Iterator pathIterator = paths.iterator();

         while(pathIterator.hasNext()) {
            String path = (String)pathIterator.next();
            // 268435456 is ParcelFileDescriptor.MODE_READ_ONLY.
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(path), 268435456);
            ResourcesProvider provider;

            try {
               provider = ResourcesProvider.loadFromApk(descriptor);
            } catch (Throwable error) {
               // close the descriptor before passing the failure on
               CloseableKt.closeFinally(descriptor, error);
               throw error;
            }

            // The descriptor is closed once the provider exists, and the provider is kept so close
            // can release it.
            CloseableKt.closeFinally(descriptor, null);
            this.providers.add(provider);
            this.loader.addProvider(provider);
         }

         this.resources.addLoaders(new ResourcesLoader[]{this.loader});
         this.loaded = true;
      } catch (Throwable error) {
         // Here loaded is still false, so close skips removeLoaders but still closes every
         // provider gathered so far.
         this.close();
         throw error;
      }
   }

   @Override
   public final void close() {
      ArrayList providers = this.providers;
      ResourcesLoader loader = this.loader;

      try {
         if (this.loaded) {
            this.resources.removeLoaders(new ResourcesLoader[]{loader});
         }
      } finally {
         // Runs even when removeLoaders throws, so the providers are always cleared and closed.
         loader.clearProviders();
         Iterator iterator = providers.iterator();

         while(iterator.hasNext()) {
            ResourcesProvider provider = (ResourcesProvider)iterator.next();
            provider.close();
         }

      }

   }
}
