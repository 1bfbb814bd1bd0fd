package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.semantics.SemanticsNode;

import com.velmelia.monoicon.logging.LoggerKt;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import phone.Phone;

/**
 * The settings pages as the activity's content shows them: the root composable with the activity's
 * grant of the installed-apps permission and its request launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRootTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ComponentActivity activity;
    private MutableState<Boolean> installedApps;

    private void start(boolean granted) {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).create();
        activity = controller.get();
        installedApps = SnapshotStateKt.mutableStateOf(granted, SnapshotStateKt.structuralEqualityPolicy());
        ActivityResultLauncher<String> request = activity.registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), installedApps::setValue);
        Function2<Composer, Integer, Unit> content = (composer, changed) -> {
            SettingsRootKt.SettingsRoot(activity, installedApps, request, composer, 0);
            return Unit.INSTANCE;
        };
        ComponentActivityKt.setContent(activity, null, (Function2) ComposableLambdaKt.composableLambdaInstance(1201337566, true, content));
        controller.start().resume().visible();
        Phone.idle();
    }

    private List<String> screen() {
        Phone.idle();
        List<String> lines = new ArrayList<>();
        for (SemanticsNode root : Phone.roots(activity)) {
            Phone.printTexts(root, lines);
        }
        return lines;
    }

    private void tap(String text) {
        assertTrue("no item \"" + text + "\" on " + screen(), Phone.tap(activity, text));
        Phone.idle();
    }

    @Test
    public void eachMainEntryOpensItsPageAndBackReturns() {
        start(true);
        List<String> main = screen();
        for (String page : new String[]{"Icon shape", "Roundness", "Size", "Border", "Artwork roundness",
            "Icon style", "Theme", "About", "Logs"}) {
            tap(page);
            List<String> opened = screen();
            assertTrue(page + " in " + opened, opened.contains(page));
            assertFalse(opened.contains("Language"));
            activity.onBackPressed();
            assertEquals(main, screen());
        }
        tap("Icon shape");
        tap("Border");
        activity.onBackPressed();
        assertTrue(screen().contains("Icon shape"));
        assertFalse(screen().contains("Language"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseConfigurationShowsTheChineseStrings() {
        start(true);
        List<String> main = screen();
        assertTrue(main.toString(), main.contains("关于") && main.contains("日志") && main.contains("图标形状"));
        tap("圆角");
        assertTrue(screen().contains("圆角"));
    }

    @Test
    public void withoutTheInstalledAppsGrantTheIconStylePageStaysShutAndTheGrantIsAskedFor() {
        start(false);
        tap("Icon style");
        assertTrue(screen().contains("Language"));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        tap("Allow reading installed apps");
        assertEquals("com.android.permission.GET_INSTALLED_APPS",
            shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void logsPageListsThisRunAndSavesItToThePickedDocument() throws Exception {
        LoggerKt.logi("MonoIcon.App", "ModuleSettingsActivity onCreate (recreated=false)");
        start(true);
        tap("Logs");
        assertTrue(screen().stream().anyMatch(l -> l.endsWith(" I/MonoIcon.App: ModuleSettingsActivity onCreate (recreated=false)")));

        tap("Save logs");
        Phone.answerSystem(activity, folder.getRoot());
        String saved = new String(Files.readAllBytes(new File(folder.getRoot(), "monoicon-logs.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains(" I/MonoIcon.App: ModuleSettingsActivity onCreate (recreated=false)\n"));
    }
}
