/*
 * Runs aapt2 on the built APK and checks its text output against the generated BuildConfig and R
 * classes: the badging header must match id and versions, and each R id must appear.
 */
package com.AlreVio.TankDestructionSimulator;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    private static String dump(String what) throws Exception {
        // Reads all of aapt2's output; needs aapt2 on the path and target/app.apk to exist.
        return new String(new ProcessBuilder("aapt2", "dump", what, "target/app.apk").start().getInputStream().readAllBytes());
    }

    @Test
    public void builtApkHoldsBuildConfigAndEveryIdOfR() throws Exception {
        assertTrue(dump("badging").startsWith(String.format("package: name='%s' versionCode='%d' versionName='%s'", BuildConfig.APPLICATION_ID, BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME)));
        String table = dump("resources");
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // Style fields use underscores where resource names use dots, so Theme_App becomes
                // Theme.App.
                String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
                // The id 0x7f010000 prints as "resource 0x7f010000 string/app_name"; the trailing
                // newline stops a name from matching a longer one.
                String line = String.format("resource 0x%08x %s/%s\n", field.getInt(null), type.getSimpleName(), name);
                assertTrue(line, table.contains(line));
            }
        }
    }
}
