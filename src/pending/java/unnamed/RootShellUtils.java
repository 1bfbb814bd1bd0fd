package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class RootShellUtils {
   /**
    * Matching is case-insensitive and in free-spacing mode, so the embedded newlines and
    * indentation are ignored. Only whole-word denial phrases match.
    */
   public static final ln1 DENIAL_PATTERN = new ln1("(?ix)\\b(?:permission\\s+denied|access\\s+denied|not\\s+(?:authorized|allowed)|operation\\s+not\\s+permitted|\n            su:\\s*(?:denied|rejected)|(?:request|root(?:\\s+access)?|superuser(?:\\s+access)?)\\s+(?:was\\s+)?(?:denied|rejected)|\n            denied\\s+(?:by|for))\\b");

   // Keeps at most the last 400 characters of the joined output lines.
   public static String getErrorTail(String output) {
      mz lines = zv1.P(w12.b0(output), LineMapper.INSTANCE);
      NotifIconHookFunctions lineCheck = new NotifIconHookFunctions((byte)24);
      t60 filtered = new t60(lines, false, lineCheck);
      LineFilter lineFilter = LineFilter.INSTANCE;
      String joined = zv1.O(new t60(filtered, true, lineFilter), " ", new NotifIconHookFunctions((byte)25), 30);
      int length = joined.length();
      // Example: a 1000-character join keeps characters 600 to 999. Anything of 400 or fewer
      // characters is returned whole.
      return joined.substring(length - (400 > length ? length : 400));
   }

   public static String formatState(ThemeHelperResult result) {
      int first = result.first ? 1 : 0;
      int second = result.second ? 1 : 0;
      String state = first + " " + second;
      String detail = result.detail;
      String compacted;
      if (detail != null) {
         compacted = compactOutput(detail);
      } else {
         compacted = null;
      }

      // Detail is appended only when the second flag is 0 and the compacted detail is non-empty.
      if (second == 0 && compacted != null && compacted.length() != 0) {
         return p4.n(state, " ", compacted);
      }

      return state;
   }

   public static String describeError(Throwable error) {
      mz causes = zv1.P(zv1.Q(zv1.N(CauseFunction.INSTANCE, error)), new NotifIconHookFunctions((byte)22));
      MessageLambdas messageLambda = new MessageLambdas((byte)21);
      mz messages = new mz((byte)0);
      messages.b = causes;
      messages.c = messageLambda;
      VarHandle.storeStoreFence();
      return w12.p0(400, ql.G0(zv1.R(messages), " — ", null, null, null, 62));
   }

   public static String checkRootResult(int exitCode, String output, boolean helper) throws RootException, SyncAbortException {
      Iterator iterator = w12.b0(output).iterator();
      Object lastMarker = null;
      boolean namespaceFailure = false;

      // The last line carrying the marker wins.
      while (true) {
         ew0 lines = (ew0)iterator;
         if (!lines.hasNext()) {
            break;
         }

         Object line = lines.next();
         if (d22.P((String)line, "MONOICON_THEME_V1 ", false)) {
            lastMarker = line;
         }
      }

      String marker = (String)lastMarker;
      String status;
      if (marker != null) {
         status = w12.e0(marker, "MONOICON_THEME_V1 ");
      } else {
         status = null;
      }

      // EXTERNAL aborts with SyncAbortException instead of a RootException.
      if (cm0.e(status, "EXTERNAL")) {
         throw new SyncAbortException();
      }

      // ERROR and ROOT_DENIED statuses throw with their prefix removed, whatever the exit code.
      if (status != null && d22.P(status, "ERROR ", false)) {
         RootFailureKind[] kinds = RootFailureKind.$VALUES;
         throw new RootException(w12.e0(status, "ERROR "), null);
      }

      if (status != null && d22.P(status, "ROOT_DENIED ", false)) {
         RootFailureKind[] kinds = RootFailureKind.$VALUES;
         throw new RootException(w12.e0(status, "ROOT_DENIED "), null);
      }

      // A status is returned only with exit code 0, and only when w12.Z(status) is false.
      if (exitCode == 0 && status != null && !w12.Z(status)) {
         return status;
      }

      String tail = getErrorTail(output);
      // Outside helper mode, exit 69 with this text marks a namespace failure, which is then never
      // reported as a denial.
      if (!helper && exitCode == 69 && w12.S(tail, "Cannot verify the global mount namespace", false)) {
         namespaceFailure = true;
      }

      if (!helper && !namespaceFailure) {
         ln1 pattern = DENIAL_PATTERN;
         pattern.getClass();
         if (((Pattern)pattern.e).matcher(tail).find()) {
            RootFailureKind[] kinds = RootFailureKind.$VALUES;
            String message = w12.r0("Root access denied (su exit " + exitCode + "). " + tail).toString();
            throw new RootException(Objects.requireNonNull(message), null);
         }
      }

      String reason;
      // Exit 68 has its own message only in helper mode.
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

      RootFailureKind[] kinds = RootFailureKind.$VALUES;
      String message = w12.r0(new StringBuilder(reason).append(" (exit ").append(exitCode).append("). ").append(tail).toString()).toString();
      throw new RootException(Objects.requireNonNull(message), null);
   }

   public static ThemeHelperResult parseResult(String result) {
      try {
         result.getClass();
         List parts = w12.i0(result, new char[]{' '}, 2);
         Set flags = gw1.P(new String[]{"0", "1"});
         // The first two fields must each be 0 or 1. When the second is 1, no further part may
         // follow.
         if (parts.size() < 2 || !flags.contains(parts.get(0)) || !flags.contains(parts.get(1))
               || cm0.e(parts.get(1), "1") && parts.size() != 2) {
            RootFailureKind[] kinds = RootFailureKind.$VALUES;
            throw new RootException("Invalid root theme helper result", null);
         }

         boolean first = cm0.e(parts.get(0), "1");
         boolean second = cm0.e(parts.get(1), "1");
         String detail = (String)ql.D0(2, parts);
         String nonBlankDetail = detail != null && !w12.Z(detail) ? detail : null;
         return new ThemeHelperResult(first, second, nonBlankDetail);
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   public static String compactOutput(String text) {
      return w12.p0(400, w12.q0(zv1.O(w12.b0(text), " ", new NotifIconHookFunctions((byte)23), 30)).toString());
   }

   /**
    * Erased generics let a checked exception pass undeclared. The return type only lets callers
    * write throw.
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
