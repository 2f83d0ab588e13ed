/*
 * Runs the main screen against a second test server whose seed answers app_audit with false, and
 * checks that only three tabs appear, with the Mine tab at index 2. The class hooks start that
 * server before any test and point zhskt.host at it. After the class they point the host back at
 * the shared server and stop the second one.
 */
package com.velrarel.zhskt.ui;

import android.support.v4.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.ui.activity.MainActivity;
import com.velrarel.zhskt.ui.fragment.MineFragment;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.Preferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import server.StandInServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J6: with the server's flag off the main screen has 3 tabs (no Message tab). */
public class MainTabsFlagOffTest extends ServerTestBase {

    private static StandInServer flagOff;

    /** A second stand-in, seeded as the first but answering the tab flag with false. */
    @BeforeClass
    public static void startFlagOffServer() throws Exception {
        // The shared seed.json is copied with app_audit set to false into a fresh temp directory.
        // The media directory is linked rather than copied, so both servers serve the same files.
        Path seedDir = Paths.get("stubs/server").toAbsolutePath();
        Path dir = Files.createTempDirectory("standin-flag-off");
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(seedDir.resolve("seed.json")), UTF_8)).getAsJsonObject();
        seed.addProperty("app_audit", false);
        Files.write(dir.resolve("seed.json"), seed.toString().getBytes(UTF_8));
        Files.createSymbolicLink(dir.resolve("media"), seedDir.resolve("media"));
        // standin.dir is set only around the start call, so the new server reads the edited seed
        // and the property does not leak into later code.
        System.setProperty("standin.dir", dir.toString());
        flagOff = StandInServer.start(0);
        System.clearProperty("standin.dir");
        System.setProperty("zhskt.host", flagOff.getHost());
    }

    @AfterClass
    public static void stopFlagOffServer() {
        // The shared server's host is restored before this one stops, so later classes talk to a
        // running server.
        System.setProperty("zhskt.host", server.getHost());
        flagOff.stop();
    }

    @Test
    public void flagOffGivesThreeTabs() {
        Preferences.setFirstOpen(MyApplication.getAppContext(), false);
        signIn("jwt-user-1", "13800000001");
        // courseShare is cleared so the wait below sees config loaded by this main screen, not a
        // value left by an earlier test.
        AppState.courseShare = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        waitFor(() -> AppState.courseShare != null);
        // MyApplication.host has to follow zhskt.host, which proves the app talked to the flag-off
        // server.
        assertEquals(flagOff.getHost(), MyApplication.host);
        assertEquals(3, tabs.getItemsCount());

        // With three tabs, index 2 is the last one, the Mine tab.
        tabs.setCurrentItem(2);
        waitFor(() -> true);
        List<Fragment> shown = MainTabsTest.shownTabs(main);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof MineFragment);
    }
}
