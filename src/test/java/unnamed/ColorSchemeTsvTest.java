/*
 * Checks ColorSchemeTsv's parse and format of the per-app override table, tab-separated text with
 * one package per line. Parsing drops lines whose id or column count it refuses and clamps
 * numbers, as -5 becoming 0 and 120 becoming 100. Formatting sorts by id, drops invalid ids and
 * empty entries, and writes text that parses back to equal entries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The rules of the override table's text form. */
public class ColorSchemeTsvTest {
    @Test
    public void parseKeepsWellFormedLinesOnly() {
        Map entries = ColorSchemeTsv.parseEntries("a.b_c\tgenerated\t-5\tx\t7\n"
            + "d\t\t\t\t\t120\tyes\n"
            + "e\tmonochrome\t1\t2\n"
            + "bad id\tgenerated\t1\t2\t3\n"
            + "f.\tgenerated\t1\t2\t3\n"
            + "g\tunknown\t\tnone\t\n"
            + "h\t\t1\t2\t3\t\ttrue");
        // Only three lines are kept. e has only four columns, the ids "bad id" and "f." are
        // refused, and g's values are not accepted, while a non-number like x only leaves its own
        // field null.
        assertEquals("[a.b_c, d, h]", entries.keySet().toString());
        assertEquals(new AppIconOverrides(IconStyle.GENERATED, 0, null, 7, null, null), entries.get("a.b_c"));
        assertEquals(new AppIconOverrides(null, null, null, null, 100, null), entries.get("d"));
        assertEquals(new AppIconOverrides(null, 1, 2, 3, null, true), entries.get("h"));
    }

    @Test
    public void formatSortsDropsInvalidOrEmptyEntriesAndPadsTheOptionalColumns() {
        LinkedHashMap table = new LinkedHashMap();
        table.put("z.app", new AppIconOverrides(IconStyle.LAWNICONS, 200, null, null, null, null));
        table.put("a.app", new AppIconOverrides(null, null, 50, null, null, false));
        table.put("m.app", new AppIconOverrides());
        table.put("not/valid", new AppIconOverrides(null, 1, null, null, null, null));
        String text = ColorSchemeTsv.formatEntries(table);
        // a.app sorts first; z.app's 200 is clamped to 100, and m.app, with no values, and
        // not/valid, with its slash, are both left out.
        assertEquals("a.app\t\t\t50\t\t\tfalse\nz.app\tlawnicons\t100\t\t", text);
        assertEquals(ColorSchemeTsv.parseEntries(text).get("a.app"), table.get("a.app"));
        assertNull(ColorSchemeTsv.parseEntries(text).get("m.app"));
    }
}
