/*
 * Forwards haptic feedback requests to the view it holds.
 */
package unnamed;

import android.view.View;

public final class HapticFeedbackHandler implements HapticFeedback {
   /**
    * Must be set before performHaptic runs, since it is used there without a null check.
    */
   public View view;

   public final void performHaptic(int type) {
      // Each of the thirteen accepted codes passes through unchanged, and any other code becomes
      // -1.
      int feedbackType;
      if (type == 16) {
         feedbackType = 16;
      } else if (type == 6) {
         feedbackType = 6;
      } else if (type == 13) {
         feedbackType = 13;
      } else if (type == 23) {
         feedbackType = 23;
      } else if (type == 3) {
         feedbackType = 3;
      } else if (type == 0) {
         feedbackType = 0;
      } else if (type == 17) {
         feedbackType = 17;
      } else if (type == 27) {
         feedbackType = 27;
      } else if (type == 26) {
         feedbackType = 26;
      } else if (type == 9) {
         feedbackType = 9;
      } else if (type == 22) {
         feedbackType = 22;
      } else if (type == 21) {
         feedbackType = 21;
      } else if (type == 1) {
         feedbackType = 1;
      } else {
         feedbackType = -1;
      }

      View view = this.view;
      int defaultType = HapticConstants.defaultType;
      if (feedbackType == -1) {
         feedbackType = -1;
      }

      // A -1 marks an unrecognised code, so no feedback is performed. For example, type 5 returns
      // here, while type 6 reaches performHapticFeedback(6).
      if (feedbackType == -1) {
         return;
      }

      view.performHapticFeedback(feedbackType);
   }
}
