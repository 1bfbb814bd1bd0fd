/*
 * Converts per-app icon overrides to and from tab-separated text, one entry per line. parseEntries
 * skips malformed lines and returns an unmodifiable, insertion-ordered map from id to clamped
 * overrides. formatEntries sorts by id, drops invalid entries and writes five or seven columns per
 * line. Both methods check ids against identifierPattern and keep only overrides for which
 * hasOverrides() is true.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class ColorSchemeTsv {
    /**
     * Matches dot-separated segments of letters, digits and underscores: "pkg.app_1" matches,
     * while ".app", "a..b" and "a-b" do not, and matches() requires the whole string to fit.
     */
    public static final Regex identifierPattern = new Regex("[A-Za-z0-9_]+(?:\\.[A-Za-z0-9_]+)*");

    // Each line: id, option, three integers, then optionally an integer and a boolean, separated by tabs
    public static Map parseEntries(String text) {
        LinkedHashMap entries = new LinkedHashMap(8);
        Iterator iterator = StringsKt.lines(text).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return Collections.unmodifiableMap(entries);
            }
            // Kotlin split keeps empty fields, trailing ones included, so "id\tstyle\t1\t\t3" has
            // five fields and its blank column becomes a null number.
            List fields = StringsKt.split((String) iterator.next(), new char[]{'\t'}, false, 0);
            // Any other field count skips the line silently; a blank line, for example, splits
            // into one field.
            if (fields.size() != 5 && fields.size() != 7) {
                continue;
            }
            CharSequence id = (CharSequence) fields.get(0);
            if (!identifierPattern.matches(id)) {
                continue;
            }
            IconStyle option = IconStyle.fromKey((String) fields.get(1));
            // Non-numeric or blank text gives null rather than failing.
            Integer primaryValue = StringsKt.toIntOrNull((String) fields.get(2));
            Integer secondaryValue = StringsKt.toIntOrNull((String) fields.get(3));
            Integer tertiaryValue = StringsKt.toIntOrNull((String) fields.get(4));
            String extraText = (String) CollectionsKt.getOrNull(fields, 5);
            Boolean followRoundness = null;
            // Columns six and seven exist only on seven-field lines; with five fields, both values
            // stay null.
            Integer extraValue = extraText != null ? StringsKt.toIntOrNull(extraText) : null;
            String roundnessText = (String) CollectionsKt.getOrNull(fields, 6);
            // Only an exact lowercase "true" or "false" is accepted; anything else leaves
            // followRoundness null.
            if (roundnessText != null) {
                if (roundnessText.equals("true")) {
                    followRoundness = Boolean.TRUE;
                } else if (roundnessText.equals("false")) {
                    followRoundness = Boolean.FALSE;
                }
            }
            // The check below runs on the clamped values.
            AppIconOverrides overrides = new AppIconOverrides(option, primaryValue, secondaryValue, tertiaryValue, extraValue, followRoundness).clamped();
            if (overrides.hasOverrides()) {
                // A repeated id replaces the earlier value, but the entry keeps the position of
                // its first line in the map.
                entries.put(fields.get(0), overrides);
            }
        }
    }

    public static String formatEntries(LinkedHashMap map) {
        // TreeMap sorts ids in natural string order, so the output order does not depend on the
        // input map's order; a null key would throw here.
        TreeMap sorted = new TreeMap<>(map);
        LinkedHashMap valid = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) sorted.entrySet()) {
            String key = (String) entry.getKey();
            AppIconOverrides value = (AppIconOverrides) entry.getValue();
            // Here hasOverrides is asked of the unclamped value; clamping happens only when the
            // line is built.
            if (ColorSchemeTsv.identifierPattern.matches(key) && value.hasOverrides()) {
                valid.put(entry.getKey(), entry.getValue());
            }
        }
        ArrayList lines = new ArrayList<>(valid.size());
        for (Map.Entry entry : (Set<Map.Entry>) valid.entrySet()) {
            String key = (String) entry.getKey();
            AppIconOverrides overrides = ((AppIconOverrides) entry.getValue()).clamped();
            Boolean followRoundness = overrides.generatedArtworkFollowIconRoundness;
            IconStyle option = overrides.style;
            String roundnessText = null;
            String optionKey;
            if (option != null) {
                optionKey = option.key;
            } else {
                optionKey = null;
            }
            String roundnessColumn = "";
            // Each missing value is written as an empty column, and an empty number column reads
            // back as null in parseEntries.
            if (optionKey == null) {
                optionKey = "";
            }
            Integer primaryValue = overrides.roundnessPercent;
            String primaryText;
            if (primaryValue != null) {
                primaryText = String.valueOf(primaryValue.intValue());
            } else {
                primaryText = null;
            }
            if (primaryText == null) {
                primaryText = "";
            }
            Integer secondaryValue = overrides.sizePercent;
            String secondaryText;
            if (secondaryValue != null) {
                secondaryText = String.valueOf(secondaryValue.intValue());
            } else {
                secondaryText = null;
            }
            if (secondaryText == null) {
                secondaryText = "";
            }
            Integer tertiaryValue = overrides.borderPercent;
            String tertiaryText;
            if (tertiaryValue != null) {
                tertiaryText = String.valueOf(tertiaryValue.intValue());
            } else {
                tertiaryText = null;
            }
            if (tertiaryText == null) {
                tertiaryText = "";
            }
            List columns = CollectionsKt.listOf(new String[]{key, optionKey, primaryText, secondaryText, tertiaryText});
            Integer extraValue = overrides.generatedArtworkRoundnessPercent;
            String line;
            // A line has seven columns only when one of the last two values exists: an extra value
            // of 20 with no roundness flag ends the line in "\t20\t", and a flag of true with no
            // extra value ends it in "\t\ttrue".
            if (extraValue == null && followRoundness == null) {
                line = CollectionsKt.joinToString(columns, "\t", "", "", -1, "...", null);
            } else {
                String extraText;
                if (extraValue != null) {
                    extraText = String.valueOf(extraValue.intValue());
                } else {
                    extraText = null;
                }
                if (extraText == null) {
                    extraText = "";
                }
                if (followRoundness != null) {
                    roundnessText = String.valueOf(followRoundness.booleanValue());
                }
                if (roundnessText != null) {
                    roundnessColumn = roundnessText;
                }
                line = CollectionsKt.joinToString(CollectionsKt.plus((Collection) columns, (Iterable) CollectionsKt.listOf(new String[]{extraText, roundnessColumn})), "\t", "", "", -1, "...", null);
            }
            lines.add(line);
        }
        // Lines are joined with "\n" and no trailing newline, and an empty map yields no lines at
        // all.
        return CollectionsKt.joinToString(lines, "\n", "", "", -1, "...", null);
    }
}
