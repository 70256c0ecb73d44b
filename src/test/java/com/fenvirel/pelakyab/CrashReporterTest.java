/*
 * Robolectric tests of CrashReporter as an uncaught-exception handler. With a directory and a URL,
 * it writes exactly one .stacktrace file, uploads its name and text to PelakService, and passes
 * the throwable to the previous default handler. With both null, it still passes the throwable on.
 * Each test installs its own default handler first so that handedOn records what the reporter
 * forwards.
 */
package com.fenvirel.pelakyab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvirel.pelakyab.activity.MainPelak;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PelakService;
import server.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    @Test
    public void crashIsSavedUploadedAndHandedOn() {
        StandInServers.start();
        MainPelak host = MainPelakHost.start();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.set(throwable));
        File dir = new File(host.getCacheDir(), "crashes");
        // Reports build up on the server across tests, so the count is taken before the crash.
        int before = PelakService.crashReports().size();
        RuntimeException crash = new IllegalStateException("boom");

        new CrashReporter(host, dir.getPath(), "http://pelak-server.example/PelakYab/crashreport.php")
                .uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn.get());
        String[] saved = dir.list();
        assertEquals(1, saved.length);
        // The file name must end with the host's device name followed by ".258.stacktrace".
        assertTrue(saved[0].endsWith("." + host.getDeviceName() + ".258.stacktrace"));
        List<Map<String, String>> reports = PelakService.crashReports();
        assertEquals(before + 1, reports.size());
        // The uploaded filename must equal the saved file's name, and the uploaded text must
        // contain the exception message.
        assertEquals(saved[0], reports.get(reports.size() - 1).get("filename"));
        assertTrue(reports.get(reports.size() - 1).get("stacktrace").contains("boom"));
    }

    @Test
    public void crashWithoutASaveDirectoryIsHandedOn() {
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.set(throwable));
        RuntimeException crash = new IllegalStateException("boom");

        // A null directory and URL skip saving and uploading, but the throwable must still reach
        // the default handler.
        new CrashReporter(MainPelakHost.start(), null, null).uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn.get());
    }
}
