/*
 * Composable body with two kinds that together offer a reset action for one app's icon overrides.
 * Kind 0 runs in an animated-visibility scope and shows content while the overrides held in
 * visibility have any, with the content built by IconResetLambda from the same captured states.
 * The other kind runs in a column and draws a full-width action button labelled with ownerState's
 * reset text, whose click runs a remembered LabelResetLambda. Both skip their body when the
 * composer reports nothing to do.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class IconResetComposable implements Function3 {
   public final byte kind;
   public OwnerState ownerState;
   public MutableState visibility;
   public MutableState tint;
   public AppInfo iconState;
   public MutableState labelState;
   public MutableState titleState;

   public IconResetComposable(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object scope, Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0: {
            State visibilityState = this.visibility;
            OwnerState owner = this.ownerState;
            MutableState tintState = this.tint;
            AppInfo app = this.iconState;
            MutableState label = this.labelState;
            MutableState title = this.titleState;
            AnimatedVisibilityScope visibilityScope = (AnimatedVisibilityScope) scope;
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            visibilityScope.getClass();
            // The first argument is false only when bit 4 is set and bit 0 clear, as with 16; then
            // whether the body runs is left to shouldExecute with changed & 1.
            if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
               // The state must hold an AppIconOverrides, or the cast fails; the content is
               // visible while it has any overrides.
               boolean visible = ((AppIconOverrides) visibilityState.getValue()).hasOverrides();
               IconResetLambda content = new IconResetLambda((byte) 0);
               content.ownerState = owner;
               content.tint = tintState;
               content.visibility = visibilityState;
               content.iconState = app;
               content.labelState = label;
               content.titleState = title;
               // publish the lambda's fields before it is shared
               VarHandle.storeStoreFence();
               // rememberComposableLambda keeps one lambda object under the constant key across
               // recompositions and gives it this content each time.
               Geometry.animatedVisibility(visible, (Function3) ComposableLambdaKt.rememberComposableLambda(-1327019326, true, content, composer, 54), composer, 48);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         default: {
            OwnerState owner = this.ownerState;
            MutableState visibilityState = this.visibility;
            MutableState tintState = this.tint;
            AppInfo app = this.iconState;
            MutableState label = this.labelState;
            MutableState title = this.titleState;
            ColumnScope column = (ColumnScope) scope;
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            column.getClass();
            if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
               String text = owner.resetLabel;
               boolean visibilityChanged = composer.changed(visibilityState);
               boolean tintChanged = composer.changed(tintState);
               boolean appChanged = composer.changedInstance(app);
               boolean labelChanged = composer.changed(label);
               boolean titleChanged = composer.changed(title);
               Object onClick = composer.rememberedValue();
               // The non-short-circuit | makes all five changed checks run on every pass, since
               // each records its value in the composer; the click lambda is rebuilt only when an
               // input changed or nothing was remembered yet, and otherwise the button receives
               // the same instance.
               if (visibilityChanged | tintChanged | appChanged | labelChanged | titleChanged || onClick == Composer.Companion.getEmpty()) {
                  LabelResetLambda resetLambda = new LabelResetLambda((byte) 1);
                  onClick = resetLambda;
                  resetLambda.visibility = visibilityState;
                  resetLambda.iconState = app;
                  resetLambda.tint = tintState;
                  resetLambda.labelState = label;
                  resetLambda.titleState = title;
                  VarHandle.storeStoreFence();
                  composer.updateRememberedValue(onClick);
               }

               // The test tag ends with the package name, so package pkg gives app-icon-reset-pkg;
               // the button fills the width with 12 of padding.
               ComposeKt.actionButton(text, (Function0) onClick, TestTagKt.testTag(HomeActivity.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 12.0F), "app-icon-reset-" + app.packageName), false, 0.0F, 0.0F, 0.0F, null, null, null, composer, 0, 4088);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
      }
   }
}
