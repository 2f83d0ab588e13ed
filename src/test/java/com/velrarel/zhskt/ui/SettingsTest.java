/*
 * Robolectric tests of SettingActivity against the test server, with a user signed in before each
 * test. Each test builds the screen through openSettings, which returns once the loading dialog
 * has closed. It then taps rows with Taps.tap and checks the outcome through started intents on
 * the activity shadow, dialog fragments found by shown, the latest toast, files on disk and stored
 * preferences. The tests cover the about row, cache clearing, the auto-play switch, saving the QR
 * image (success, failure and a dismissed dialog) and the app update download handed to the
 * installer.
 */
package com.velrarel.zhskt.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.ui.activity.AppVersionActivity;
import com.velrarel.zhskt.ui.activity.MainActivity;
import com.velrarel.zhskt.ui.activity.NoticeDetailActivity;
import com.velrarel.zhskt.ui.activity.SettingActivity;
import com.velrarel.zhskt.ui.fragment.CleanDataFragment;
import com.velrarel.zhskt.ui.fragment.SaveCodeFragment;
import com.velrarel.zhskt.ui.fragment.VersionUpdateFragment;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: the settings screen. */
public class SettingsTest extends ServerTestBase {

    @Before
    public void signedIn() {
        signIn("jwt-user-1", "13800000001");
    }

    /**
     * Waits until loadingDialog is hidden, so rows that depend on the loaded about data see it.
     * The offline test relies on this wait ending even when nothing loads.
     */
    private static SettingActivity openSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> !settings.loadingDialog.isShowing());
        return settings;
    }

    /**
     * Returns the first attached fragment of the requested type. When none is attached, it fails
     * with that type's name instead of letting the caller hit a null pointer.
     */
    private static <T extends DialogFragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void rowsOpenAboutUsClearTheCacheSetTheSwitchesAndOpenTheVersion() throws Exception {
        SettingActivity settings = openSettings();

        Taps.tap(settings.findViewById(R.id.rl_about_us));
        // getNextStartedActivity consumes the intent, so the later check for the version screen
        // sees only the start that follows.
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), about.getComponent().getClassName());
        // open_type is read with a default of 0, so a missing extra fails this check rather than
        // passing by accident.
        assertEquals(2, about.getIntExtra("open_type", 0));
        assertEquals("<p>这是一个在线学习平台的示例介绍。</p>", about.getStringExtra("content"));

        // Writes 2048 zero bytes into the cache directory, so clearing has something real to
        // delete. The size label must then read zero in its two-decimal MB format.
        File cached = new File(settings.getCacheDir(), "cached.bin");
        Files.write(cached.toPath(), new byte[2048]);
        Taps.tap(settings.findViewById(R.id.rl_clean_data));
        // The confirm button belongs to the dialog fragment's own Dialog, not to the activity's
        // view tree, so it is looked up there.
        Taps.tap(shown(settings, CleanDataFragment.class).getDialog().findViewById(R.id.tv_confirm));
        assertFalse(cached.exists());
        assertEquals("0.00MB", ((TextView) settings.findViewById(R.id.tv_data_size)).getText().toString());

        Taps.tap(settings.findViewById(R.id.switch_network_video_auto_play));
        // A single tap on the switch must leave the stored not-Wi-Fi play preference at 1.
        assertEquals(1, Preferences.getNotWifiCanPlay(settings));

        Taps.tap(settings.findViewById(R.id.rl_vision));
        assertEquals(AppVersionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** Offline the about data never comes: its two rows do nothing, and the screen stays open. */
    @Test
    public void aboutAndWechatRowsWaitForTheAboutData() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app sees as offline; openSettings still returns
        // because the loading dialog ends without data.
        shadowOf(manager).setActiveNetworkInfo(null);
        SettingActivity settings = openSettings();
        Taps.tap(settings.findViewById(R.id.rl_about_us));
        Taps.tap(settings.findViewById(R.id.rl_focus_wechat));
        // Null means neither row started an activity; the next assertion checks that the QR dialog
        // fragment was not added either.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(settings.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SaveCodeFragment));
    }

    @Test
    public void followWechatSavesTheQrImage() {
        SettingActivity settings = openSettings();
        Taps.tap(settings.findViewById(R.id.rl_focus_wechat));
        Taps.tap(shown(settings, SaveCodeFragment.class).getDialog().findViewById(R.id.bt_save));
        // The album is a folder in the public Pictures directory; the success toast names the
        // absolute path of the single file saved in it.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "zhsktWechatCode");
        // Saving is asynchronous, so the test polls the latest toast. String.valueOf turns a
        // missing toast into "null", so startsWith cannot throw before any toast appears.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存在"));
        assertEquals(1, album.listFiles().length);
        assertEquals("图片已保存在" + album.listFiles()[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(album.listFiles()[0].length() > 0);
    }

    /** A file in the album folder's place: the copy cannot be written, and the user is told so. */
    @Test
    public void qrImageThatCannotBeWrittenIsReportedAsNotSaved() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // An empty regular file takes the album folder's name, so the app cannot create the
        // directory there.
        Files.write(new File(pictures, "zhsktWechatCode").toPath(), new byte[0]);
        SettingActivity settings = openSettings();
        Taps.tap(settings.findViewById(R.id.rl_focus_wechat));
        Taps.tap(shown(settings, SaveCodeFragment.class).getDialog().findViewById(R.id.bt_save));
        // Waits on the prefix shared by the success and failure messages, so either outcome ends
        // the wait; the exact text is then asserted.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片"));
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
    }

    /** Closing the dialog while the image still downloads: the save still ends with its message. */
    @Test
    public void qrImageSaveOutlivesItsDialog() {
        SettingActivity settings = openSettings();
        Taps.tap(settings.findViewById(R.id.rl_focus_wechat));
        SaveCodeFragment code = shown(settings, SaveCodeFragment.class);
        Taps.tap(code.getDialog().findViewById(R.id.bt_save));
        // iv_fork closes the dialog straight after the save tap, before the image download has
        // returned.
        Taps.tap(code.getDialog().findViewById(R.id.iv_fork));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存在"));
    }

    @Test
    public void newVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // First-open is turned off and appVersion is cleared, so the following wait ends only when
        // MainActivity has loaded a fresh version from the server.
        Preferences.setFirstOpen(MyApplication.getAppContext(), false);
        AppState.appVersion = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AppState.appVersion != null);

        // The version screen is built only after the version has loaded, and its label must show
        // version 1.0.4.
        AppVersionActivity version = Robolectric.buildActivity(AppVersionActivity.class).setup().get();
        assertEquals("发现新版本1.0.4", ((TextView) version.findViewById(R.id.tv_new_version)).getText().toString());
        Taps.tap(version.findViewById(R.id.rl_update));
        Taps.tap(shown(version, VersionUpdateFragment.class).getDialog().findViewById(R.id.tv_confirm));
        // The expected download is the app's external Downloads folder, with a file name made of
        // "zhskt", the version 1.0.4 and ".apk".
        File apk = new File(version.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "zhskt1.0.4.apk");
        // The reference size comes from the file the test server serves, with the path resolved
        // against the working directory.
        long size = Files.size(Paths.get("stubs/server/media/update.apk"));
        Intent[] install = new Intent[1];
        // The one-element array carries the intent out of the lambda. The wait ends when the
        // installer intent is started, which happens after the download finishes.
        waitFor(() -> (install[0] = shadowOf(version).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(apk.getName(), install[0].getData().getLastPathSegment());
        // The downloaded file must be as long as the served one, so a partial download fails here.
        assertEquals(size, apk.length());
    }
}
