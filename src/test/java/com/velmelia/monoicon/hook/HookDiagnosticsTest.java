package com.velmelia.monoicon.hook;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.HookedProcess;

/** Hook diagnostics: the hooked processes' reports, the provider that keeps them and the settings app's list. */
@RunWith(RobolectricTestRunner.class)
public class HookDiagnosticsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences stored() {
        return app.getSharedPreferences("monoicon_hook_diagnostics", 0);
    }

    @Test
    public void aReportFromAProcessThatIsNotThePackagesOwnIsRefusedAndNotStored() throws Exception {
        HookedProcess.start(app, "com.miui.home", 10_100);
        assertNotNull(stored().getString("com.miui.home", null));
        stored().edit().clear().commit();
        HookedProcess.start(app, "com.miui.home", 10_300);
        assertTrue(stored().getAll().isEmpty());
    }
}
