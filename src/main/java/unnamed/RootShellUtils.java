/*
 * Interprets the text and exit code of a root shell run. checkRootResult either returns the status
 * from the last MONOICON_THEME_V1 line or throws. parseResult splits a helper status into two 0/1
 * flags and an optional detail, and formatState writes such a result back in the same
 * space-separated form. Error text is bounded to 400 characters: getErrorTail keeps the end of the
 * joined output, while compactOutput and describeError keep the start.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class RootShellUtils {
   /**
    * The pattern is case-insensitive and in comments mode, so the literal spaces and line breaks
    * inside it are ignored while \s+ still matches. It finds whole-word phrases such as permission
    * denied, su: rejected or root access was denied.
    */
   public static final Regex DENIAL_PATTERN = new Regex("(?ix)\\b(?:permission\\s+denied|access\\s+denied|not\\s+(?:authorized|allowed)|operation\\s+not\\s+permitted|\n            su:\\s*(?:denied|rejected)|(?:request|root(?:\\s+access)?|superuser(?:\\s+access)?)\\s+(?:was\\s+)?(?:denied|rejected)|\n            denied\\s+(?:by|for))\\b");

   // Keeps at most the last 400 characters of the joined output lines.
   public static String getErrorTail(String output) {
      // Lines are mapped by LineMapper, dropped when the function of kind 24 says so, and kept
      // when LineFilter passes them. They are then joined with spaces, each one rendered by the
      // function of kind 25.
      Sequence lines = SequencesKt.map(StringsKt.lineSequence(output), LineMapper.INSTANCE);
      Function1 lineCheck = new NotifIconHookFunctions((byte)24);
      Sequence filtered = SequencesKt.filterNot(lines, lineCheck);
      LineFilter lineFilter = LineFilter.INSTANCE;
      String joined = SequencesKt.joinToString(SequencesKt.filter(filtered, lineFilter), " ", "", "", -1, "...", (Function1) new NotifIconHookFunctions((byte)25));
      int length = joined.length();
      // For example, a 1000-character join keeps characters 600 through 999, and a 150-character
      // join is returned whole.
      return joined.substring(length - (400 > length ? length : 400));
   }

   /**
    * pending and confirmed are written as 1 or 0, for example "1 0". A non-empty compacted message
    * is added only when confirmed is 0. This matches parseResult, which rejects a detail after a
    * confirmed 1.
    */
   public static String formatState(RefreshOutcome result) {
      int first = result.pending ? 1 : 0;
      int second = result.confirmed ? 1 : 0;
      String state = first + " " + second;
      String detail = result.message;
      String compacted;
      if (detail != null) {
         compacted = compactOutput(detail);
      } else {
         compacted = null;
      }

      if (second == 0 && compacted != null && compacted.length() != 0) {
         return MiscUtil.concatThree(state, " ", compacted);
      }

      return state;
   }

   public static String describeError(Throwable error) {
      // The cause chain is followed from error through CauseFunction, repeated throwables are
      // dropped, and each remaining one is mapped to a message. The messages are joined with an em
      // dash and the first 400 characters are kept.
      Sequence causes = SequencesKt.map(SequencesKt.distinct(SequencesKt.generateSequence(error, CauseFunction.INSTANCE)), new NotifIconHookFunctions((byte)22));
      ValueFunction messageLambda = new ValueFunction((byte)21);
      Sequence messages = SequencesKt.map(causes, messageLambda);
      return StringsKt.take(CollectionsKt.joinToString(SequencesKt.toList(messages), " — ", "", "", -1, "...", null), 400);
   }

   public static String checkRootResult(int exitCode, String output, boolean helper) throws RootException, SyncAbortException {
      Iterator iterator = StringsKt.lineSequence(output).iterator();
      Object lastMarker = null;
      boolean namespaceFailure = false;

      // The last line carrying the marker wins.
      while (true) {
         if (!iterator.hasNext()) {
            break;
         }

         Object line = iterator.next();
         // The prefix check includes the trailing space, so a line that is only the marker word
         // does not count.
         if (StringsKt.startsWith((String)line, "MONOICON_THEME_V1 ", false)) {
            lastMarker = line;
         }
      }

      String marker = (String)lastMarker;
      String status;
      if (marker != null) {
         status = StringsKt.removePrefix(marker, "MONOICON_THEME_V1 ");
      } else {
         status = null;
      }

      // EXTERNAL aborts with SyncAbortException before the exit code is looked at.
      if (Intrinsics.areEqual(status, "EXTERNAL")) {
         throw new SyncAbortException();
      }

      // ERROR and ROOT_DENIED statuses throw RootException with the text after the prefix,
      // whatever the exit code. For example, "ERROR disk full" throws "disk full".
      if (status != null && StringsKt.startsWith(status, "ERROR ", false)) {
         throw new RootException(StringsKt.removePrefix(status, "ERROR "), null);
      }

      if (status != null && StringsKt.startsWith(status, "ROOT_DENIED ", false)) {
         throw new RootException(StringsKt.removePrefix(status, "ROOT_DENIED "), null);
      }

      // A status is returned only with exit code 0, and only when it is not blank.
      if (exitCode == 0 && status != null && !StringsKt.isBlank(status)) {
         return status;
      }

      String tail = getErrorTail(output);
      // A namespace failure is recorded only for a non-helper run that exits with 69 and whose
      // tail contains the namespace message. It skips the denial check and selects its own reason.
      if (!helper && exitCode == 69 && StringsKt.contains(tail, "Cannot verify the global mount namespace", false)) {
         namespaceFailure = true;
      }

      // Only non-helper runs are searched for denial words. A match throws with the exit code and
      // the tail, for example "Root access denied (su exit 1). Permission denied".
      if (!helper && !namespaceFailure) {
         Regex pattern = DENIAL_PATTERN;
         pattern.getClass();
         if (pattern.toPattern().matcher(tail).find()) {
            String message = StringsKt.trim((CharSequence) ("Root access denied (su exit " + exitCode + "). " + tail)).toString();
            throw new RootException(Objects.requireNonNull(message), null);
         }
      }

      String reason;
      // Exit 68 has its own reason only for helper runs. Other failures are described by whether
      // the run was the helper or the shell.
      if (helper && exitCode == 68) {
         reason = "Cannot verify that Android user 0 is active";
      } else if (!namespaceFailure) {
         if (helper) {
            reason = "Root theme helper did not complete";
         } else {
            reason = "Could not start a root shell";
         }
      } else {
         reason = "Cannot verify the global root mount namespace";
      }

      // Trimming removes the trailing space when the tail is empty. For example, a non-helper exit
      // of 1 with no output gives "Could not start a root shell (exit 1)."
      String message = StringsKt.trim((CharSequence) new StringBuilder(reason).append(" (exit ").append(exitCode).append("). ").append(tail).toString()).toString();
      throw new RootException(Objects.requireNonNull(message), null);
   }

   public static RefreshOutcome parseResult(String result) {
      try {
         result.getClass();
         // The split allows at most three parts, so spaces inside the detail are kept. For
         // example, "1 0 disk full" gives true, false and "disk full", "0 1" gives false, true and
         // null, and "1 1 x" or "2 0" throws.
         List parts = StringsKt.split(result, new char[]{' '}, false, 3);
         Set flags = SetsKt.setOf(new String[]{"0", "1"});
         if (parts.size() < 2 || !flags.contains(parts.get(0)) || !flags.contains(parts.get(1))
               || Intrinsics.areEqual(parts.get(1), "1") && parts.size() != 2) {
            throw new RootException("Invalid root theme helper result", null);
         }

         boolean first = Intrinsics.areEqual(parts.get(0), "1");
         boolean second = Intrinsics.areEqual(parts.get(1), "1");
         String detail = (String)CollectionsKt.getOrNull(parts, 2);
         // A blank detail becomes null. For example, "0 0 " splits into "0", "0" and "", and the
         // empty detail is dropped.
         String nonBlankDetail = detail != null && !StringsKt.isBlank(detail) ? detail : null;
         return new RefreshOutcome(first, second, nonBlankDetail);
      } catch (Throwable thrown) {
         // Every throwable, including the RootException above, leaves unchanged through
         // rethrowUnchecked.
         throw rethrowUnchecked(thrown);
      }
   }

   public static String compactOutput(String text) {
      // All lines are joined with spaces, each one rendered by the function of kind 23. The result
      // is trimmed and its first 400 characters are kept.
      return StringsKt.take(StringsKt.trim((CharSequence) SequencesKt.joinToString(StringsKt.lineSequence(text), " ", "", "", -1, "...", (Function1) new NotifIconHookFunctions((byte)23))).toString(), 400);
   }

   /**
    * T is inferred as an unchecked type at the call, so the cast lets any throwable, checked or
    * not, escape without a throws clause. The RuntimeException return type exists only so that
    * callers can write throw.
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
