package unnamed;

import java.lang.invoke.VarHandle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// The parts of DeviceCheck that are inlined copies of kotlin.text.Regex (its Pattern holder, the
// find on a Matcher, and the lazily cached group list of MatcherMatchResult), moved here
// unchanged. In the build, isVersionFour calls the real Regex.find and MatchResult.getGroupValues,
// and the static block builds the real Regex from the same Pattern. Only the lines around the
// moved parts are repeated.
public abstract class DeviceCheck {
  public static final ValueHolder versionPattern;

  public static boolean isVersionFour(String currentVersion) {
    ValueHolder versionPattern = DeviceCheck.versionPattern;
    Matcher matcher = ((Pattern) versionPattern.value).matcher(trimmed);
    RegexMatch versionMatcher = Bits.find(matcher, 0, trimmed);
    if (versionMatcher != null) {
      GroupValuesList groups = versionMatcher.groupValues;
      // The group list is built once per match and cached on it.
      if (groups == null) {
        groups = new GroupValuesList((byte) 0);
        groups.match = versionMatcher;
        VarHandle.storeStoreFence();
        versionMatcher.groupValues = groups;
      }
      String versionGroup = (String) groups.get(1);
    }
  }

  static {
    ValueHolder holder = new ValueHolder((byte) 1);
    holder.value = pattern;
    VarHandle.storeStoreFence();
    versionPattern = holder;
  }
}
