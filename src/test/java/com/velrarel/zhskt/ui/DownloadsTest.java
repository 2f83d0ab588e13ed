/*
 * Tests the caching of video and audio against the base class's server. course() loads a course
 * through ClassDetailPresenter as the course page does, SelectDownloadActivity picks items, the
 * queue in MyApplication downloads them, and DownloadDetailActivity and MyDownloadActivity pause,
 * resume and delete them. State is checked in three places: adapter rows, the LitePal tables of
 * VideoBean and DownloadListBean queue rows, and MyApplication.downloadState. In the assertions,
 * hasDownload 0 is none, 1 downloading, 2 done, 3 waiting and 4 paused. network() sets wifi or
 * mobile before each pick, because on mobile data a pick brings a NetworkFragment warning and
 * waits. Every opened screen is destroyed in @After once the queue is idle.
 */
package com.velrarel.zhskt.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.AudioBean;
import com.velrarel.zhskt.model.entity.ClassDetailBean;
import com.velrarel.zhskt.model.entity.DownloadListBean;
import com.velrarel.zhskt.model.entity.VideoBean;
import com.velrarel.zhskt.presenter.ClassDetailPresenter;
import com.velrarel.zhskt.ui.activity.AudioClassActivity;
import com.velrarel.zhskt.ui.activity.DownloadDetailActivity;
import com.velrarel.zhskt.ui.activity.MyDownloadActivity;
import com.velrarel.zhskt.ui.activity.SelectDownloadActivity;
import com.velrarel.zhskt.ui.activity.SplashActivity;
import com.velrarel.zhskt.ui.adapter.VideoDownloadAdapter;
import com.velrarel.zhskt.ui.dialog.ClassDetailContract;
import com.velrarel.zhskt.ui.fragment.NetworkFragment;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.widget.floatwindow.manager.FloatWindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J24: caching course 1's videos through SelectDownloadActivity and the download queue in
 * MyApplication, then pausing, resuming and deleting them in DownloadDetailActivity and
 * MyDownloadActivity.
 */
public class DownloadsTest extends ServerTestBase {

    private final Context context = MyApplication.getAppContext();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signInUser() {
        signIn("jwt-user-1", "13800000001");
    }

    /** Lets the downloads end and closes the screens, so no later test gets their events. */
    @After
    public void noDownloadLeftRunning() {
        // downloadState 0 means no download is running; waiting for it keeps a download from
        // finishing into the next test's database or screens.
        waitFor(() -> MyApplication.downloadState == 0);
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the screen through resume, so its lists are filled before the test reads
        // them.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available network of the given type, with subtype 0, is what the screens
        // read to tell wifi from mobile data.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A course as its page hands it on: loaded by its presenter, each video and track stamped with its place. */
    private static ClassDetailBean course(int cid) {
        // A one-element array lets the anonymous view hand the loaded bean back out.
        ClassDetailBean[] course = new ClassDetailBean[1];
        ClassDetailPresenter presenter = new ClassDetailPresenter();
        presenter.attachView(new ClassDetailContract.View() {
            @Override
            public void showClassDetail(ClassDetailBean classDetailBean) {
                course[0] = classDetailBean;
            }

            @Override
            public void showFailure(String msg) {
                // A failed load becomes an AssertionError instead of a course that never arrives.
                throw new AssertionError(msg);
            }

            @Override
            public void hideLoading() {
            }
        });
        // The load is asynchronous, so the result is read only after waitFor sees it.
        presenter.loadClassDetail(cid);
        waitFor(() -> course[0] != null);
        // The null checks let an audio-only or video-only course pass; each track's position is
        // its index.
        for (int i = 0; course[0].getChapter_audio() != null && i < course[0].getChapter_audio().size(); i++) {
            course[0].getChapter_audio().get(i).setPosition(i);
        }
        for (int i = 0; course[0].getChapter_video() != null && i < course[0].getChapter_video().size(); i++) {
            for (int j = 0; j < course[0].getChapter_video().get(i).getVideo_list().size(); j++) {
                // For example, the second video of the first chapter gets parentPosition 0 and
                // ownPosition 1, the indices onVideoClick(0, 1) later refers to.
                course[0].getChapter_video().get(i).getVideo_list().get(j).setParentPosition(i);
                course[0].getChapter_video().get(i).getVideo_list().get(j).setOwnPosition(j);
            }
        }
        return course[0];
    }

    private Intent selectIntent(int cid, int type) {
        // type 1 lists videos and type 2 lists audio tracks, as the tests using course 3 show.
        return new Intent(context, SelectDownloadActivity.class).putExtra("type", type)
                .putExtra("class_detail_bean", course(cid));
    }

    private SelectDownloadActivity selectDownload(int cid, int type) {
        return open(SelectDownloadActivity.class, selectIntent(cid, type));
    }

    private SelectDownloadActivity selectDownload() {
        return selectDownload(1, 1);
    }

    private static VideoBean shown(SelectDownloadActivity select, int chapter, int video) {
        RecyclerView list = select.findViewById(R.id.recycler_view);
        // Reads the adapter's own data, so the value is the one the row shows.
        return ((VideoDownloadAdapter) list.getAdapter()).getData().get(chapter).getVideo_list().get(video);
    }

    private static VideoBean stored(int vid) {
        for (VideoBean video : DataSupport.findAll(VideoBean.class)) {
            // Returns null when the video has no stored row.
            if (video.getVid() == vid) return video;
        }
        return null;
    }

    private static int queued(int vid) {
        for (DownloadListBean row : DataSupport.findAll(DownloadListBean.class)) {
            // 0 means no queue row, whether never queued or already finished.
            if (row.getVid() == vid) return row.getHasDownload();
        }
        return 0;
    }

    private static NetworkFragment warning(SelectDownloadActivity select) {
        for (Fragment fragment : select.getSupportFragmentManager().getFragments()) {
            // A NetworkFragment with no view is no longer shown, so it does not count.
            if (fragment instanceof NetworkFragment && fragment.getView() != null) return (NetworkFragment) fragment;
        }
        return null;
    }

    /** Picks a video on mobile data and closes the warning it brings. */
    private static void pickOnMobileData(SelectDownloadActivity select, int chapter, int video) {
        select.onVideoClick(chapter, video);
        // On mobile data the pick stays queued as waiting after the warning is closed.
        closeWarning(select);
    }

    /** Taps cache-all and confirms its dialog, leaving what follows unrun. */
    private static void cacheAll(SelectDownloadActivity select) {
        Taps.tap(select.findViewById(R.id.tv_all_cache));
        waitFor(() -> warning(select) != null);
        // The cache-all confirmation goes through the same NetworkFragment warning.
        warning(select).getView().findViewById(R.id.tv_confirm).performClick();
    }

    private static void closeWarning(SelectDownloadActivity select) {
        waitFor(() -> warning(select) != null);
        warning(select).getView().findViewById(R.id.tv_cancel).performClick();
        // Waiting for the fragment to go keeps the next pick from finding this warning.
        waitFor(() -> warning(select) == null);
    }

    private DownloadDetailActivity downloadDetail(int cid, int type) {
        return open(DownloadDetailActivity.class,
                new Intent(context, DownloadDetailActivity.class).putExtra("cid", cid).putExtra("type", type));
    }

    private DownloadDetailActivity downloadDetail() {
        return downloadDetail(1, 1);
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity screen) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter();
    }

    @SuppressWarnings("unchecked")
    private static List<VideoBean> listed(DownloadDetailActivity detail) {
        return (List<VideoBean>) adapter(detail).getData();
    }

    /** A tap on a row's child view: content (play / pause / resume) or right (delete). */
    private static void tapChild(DownloadDetailActivity detail, int id, int position) {
        // Only the id of the passed view is set; it picks the content action or the right-hand
        // delete.
        View child = new View(detail);
        child.setId(id);
        detail.onItemChildClick(adapter(detail), child, position);
    }

    private static void confirm(String message) {
        // The delete confirmation is the latest AlertDialog; its message shows which delete was
        // asked.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that holds at once, used to let the work the confirm queued run.
        waitFor(() -> true);
    }

    @Test
    public void aPickedVideoDownloadsOnWifiAndShowsDone() {
        network(ConnectivityManager.TYPE_WIFI);
        SelectDownloadActivity select = selectDownload();
        // On wifi the pick starts at once with no warning.
        select.onVideoClick(0, 0);
        waitFor(() -> shown(select, 0, 0).getHasDownload() == 2);

        VideoBean video = stored(101);
        assertEquals(2, video.getHasDownload());
        // the name the course page's player (VideoListAdapter) looks for to play offline
        assertEquals(AppState.downloadDir + "zhskt_101.mp4", video.getVideoPath());
        assertTrue(new File(video.getVideoPath()).length() > 0);
        // The queue row is removed once its download is done.
        assertEquals(0, DataSupport.findAll(DownloadListBean.class).size());
    }

    @Test
    public void onMobileDataWithCachingOffTheWarningShowsAndNothingDownloads() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        SelectDownloadActivity select = selectDownload();
        select.onVideoClick(0, 0);
        waitFor(() -> warning(select) != null);
        // The sleep gives any download that might start a chance to begin before the checks.
        Thread.sleep(300);
        waitFor(() -> true);

        assertEquals(0, MyApplication.downloadState);
        // The pick is kept as waiting (3) in the adapter, the VideoBean table and the queue, with
        // no file path.
        assertEquals(3, shown(select, 0, 0).getHasDownload());
        assertEquals(3, stored(101).getHasDownload());
        assertNull(stored(101).getVideoPath());
        assertEquals(3, queued(101));
    }

    @Test
    public void aPausedVideoWaitsUntilResumedWhileTheNextOneDownloads() {
        // Both videos of chapter 1 wait (3) in the queue; then wifi comes.
        network(ConnectivityManager.TYPE_MOBILE);
        SelectDownloadActivity select = selectDownload();
        pickOnMobileData(select, 0, 0);
        pickOnMobileData(select, 0, 1);
        // Wifi comes only after both picks, so both are still waiting when the detail screen
        // opens.
        network(ConnectivityManager.TYPE_WIFI);
        DownloadDetailActivity detail = downloadDetail();
        assertEquals(2, listed(detail).size());

        // A waiting video is paused, then resumed: it runs.
        tapChild(detail, R.id.content, 0);
        // A tap on a waiting row pauses it (4), in the queue as well.
        assertEquals(4, listed(detail).get(0).getHasDownload());
        assertEquals(4, queued(101));
        tapChild(detail, R.id.content, 0);
        assertEquals(1, listed(detail).get(0).getHasDownload());
        // A second tap resumes it straight into downloading, and downloadState becomes 1.
        assertEquals(1, MyApplication.downloadState);

        // Paused while running, it hands over to the waiting video and stays paused after that one is done.
        tapChild(detail, R.id.content, 0);
        // A third tap pauses it mid-download, and the queue moves on to the second video, which
        // finishes.
        waitFor(() -> listed(detail).get(1).getHasDownload() == 2);
        assertEquals(4, listed(detail).get(0).getHasDownload());
        assertEquals(4, stored(101).getHasDownload());
        assertEquals(4, queued(101));
        // With the other video done and this one paused, nothing runs.
        assertEquals(0, MyApplication.downloadState);

        tapChild(detail, R.id.content, 0);
        waitFor(() -> listed(detail).get(0).getHasDownload() == 2);
        assertEquals(2, stored(101).getHasDownload());
        assertTrue(new File(stored(101).getVideoPath()).exists());
        // Resuming finishes video 101 and removes its last queue row.
        assertEquals(0, DataSupport.findAll(DownloadListBean.class).size());
    }

    @Test
    public void deletingCachedVideosRemovesTheirFilesAndRows() {
        network(ConnectivityManager.TYPE_WIFI);
        SelectDownloadActivity select = selectDownload();
        select.onVideoClick(0, 0);
        waitFor(() -> shown(select, 0, 0).getHasDownload() == 2);
        File file = new File(stored(101).getVideoPath());
        // The second pick is made on mobile data so it stays waiting while the first is done.
        network(ConnectivityManager.TYPE_MOBILE);
        pickOnMobileData(select, 0, 1);

        DownloadDetailActivity detail = downloadDetail();
        tapChild(detail, R.id.right, 0);
        confirm("确认删除此条缓存记录吗");
        assertFalse(file.exists());
        assertEquals(0, stored(101).getHasDownload());
        // Deleting the done video removes its file and sets it back to 0, leaving one row.
        assertEquals(1, listed(detail).size());

        // The last one (still waiting) takes its queue row and the whole course with it.
        tapChild(detail, R.id.right, 0);
        confirm("确认删除此条缓存记录吗");
        assertEquals(0, DataSupport.findAll(DownloadListBean.class).size());
        assertEquals(0, DataSupport.findAll(VideoBean.class).size());
        assertEquals(0, DataSupport.findAll(ClassDetailBean.class).size());
        // Deleting the last row clears every table for the course and closes the screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void selectAllThenDeleteClearsEveryCachedCourse() {
        network(ConnectivityManager.TYPE_WIFI);
        SelectDownloadActivity select = selectDownload();
        select.onVideoClick(0, 0);
        waitFor(() -> shown(select, 0, 0).getHasDownload() == 2);
        File file = new File(stored(101).getVideoPath());

        MyDownloadActivity downloads = open(MyDownloadActivity.class, new Intent(context, MyDownloadActivity.class));
        // toolbar_subtitle switches the list to select mode.
        Taps.tap(downloads.findViewById(R.id.toolbar_subtitle));
        Taps.tap(downloads.findViewById(R.id.tv_all_select));
        // The delete label counts the selected courses: one.
        assertEquals("删除(1)", ((TextView) downloads.findViewById(R.id.tv_delete)).getText().toString());
        Taps.tap(downloads.findViewById(R.id.tv_delete));
        confirm("确认删除全部缓存吗");

        assertFalse(file.exists());
        assertEquals(0, DataSupport.findAll(ClassDetailBean.class).size());
        assertEquals(0, DataSupport.findAll(VideoBean.class).size());
        // Confirming removes the file, every row and the list's one course.
        assertEquals(0, adapter(downloads).getData().size());
    }

    @Test
    public void cacheAllOnMobileDataListsEachWaitingVideoAndTrackOnce() {
        network(ConnectivityManager.TYPE_MOBILE);
        SelectDownloadActivity videos = selectDownload();
        pickOnMobileData(videos, 0, 0);
        // The video already waiting is not queued again, so course 1's three videos give three
        // queue rows.
        cacheAll(videos);
        closeWarning(videos);
        assertEquals(3, DataSupport.findAll(DownloadListBean.class).size());

        SelectDownloadActivity tracks = selectDownload(3, 2);
        // Audio rows are picked through onItemClick, not onVideoClick.
        tracks.onItemClick(adapter(tracks), null, 0);
        closeWarning(tracks);
        cacheAll(tracks);
        closeWarning(tracks);
        // Course 3's three tracks add three rows, six in all.
        assertEquals(6, DataSupport.findAll(DownloadListBean.class).size());
    }

    @Test
    public void cacheAllWhileAVideoDownloadsQueuesTheOthersBehindIt() {
        network(ConnectivityManager.TYPE_WIFI);
        SelectDownloadActivity select = selectDownload();
        select.onVideoClick(0, 0);
        // confirmed at once, while the first video still downloads
        select.onConfirm();
        // The others are queued as waiting behind it, and then each finishes.
        assertEquals(3, shown(select, 0, 1).getHasDownload());
        waitFor(() -> shown(select, 0, 1).getHasDownload() == 2 && shown(select, 1, 0).getHasDownload() == 2);
    }

    @Test
    public void aSecondCacheAllStartsTheVideoItQueues() {
        network(ConnectivityManager.TYPE_WIFI);
        SelectDownloadActivity select = selectDownload();
        cacheAll(select);
        waitFor(() -> shown(select, 0, 1).getHasDownload() == 2 && shown(select, 1, 0).getHasDownload() == 2);
        // Row 1 of the detail list is video 102; deleting it sets the select page's row back to 0.
        tapChild(downloadDetail(), R.id.right, 1);
        confirm("确认删除此条缓存记录吗");
        assertEquals(0, shown(select, 0, 1).getHasDownload());

        cacheAll(select);
        // The second cache-all leaves the done video alone and starts the queued one at once.
        assertEquals(2, shown(select, 0, 0).getHasDownload());
        assertEquals(1, shown(select, 0, 1).getHasDownload());
        waitFor(() -> shown(select, 0, 1).getHasDownload() == 2);
    }

    @Test
    public void anotherCoursesDownloadLeavesThisPageAlone() {
        network(ConnectivityManager.TYPE_WIFI);
        SelectDownloadActivity course1 = selectDownload();
        SelectDownloadActivity course6 = selectDownload(6, 1);
        course6.onVideoClick(0, 0);
        waitFor(() -> shown(course6, 0, 0).getHasDownload() == 2);
        // Course 6's download must not mark course 1's row at the same position.
        assertEquals(0, shown(course1, 0, 0).getHasDownload());
    }

    @Test
    public void aCheckedVideoDeletedAloneIsNoLongerCountedByTheBatchDelete() {
        network(ConnectivityManager.TYPE_MOBILE);
        SelectDownloadActivity select = selectDownload();
        pickOnMobileData(select, 0, 0);
        pickOnMobileData(select, 0, 1);
        pickOnMobileData(select, 1, 0);
        DownloadDetailActivity detail = downloadDetail();
        Taps.tap(detail.findViewById(R.id.toolbar_subtitle));
        // In select mode a content tap checks a row; rows 0 and 1 are checked.
        tapChild(detail, R.id.content, 0);
        tapChild(detail, R.id.content, 1);
        // Row 0 is deleted alone, so only the old row 1 is still checked.
        tapChild(detail, R.id.right, 0);
        confirm("确认删除此条缓存记录吗");
        Taps.tap(detail.findViewById(R.id.tv_delete));
        confirm("确认删除缓存吗");

        // The batch delete removes just that row, leaving video 103, still waiting and queued.
        assertEquals(1, listed(detail).size());
        assertEquals(3, stored(103).getHasDownload());
        assertEquals(3, queued(103));
    }

    @Test
    public void aCheckedCourseDeletedAloneIsNoLongerCountedByTheBatchDelete() {
        network(ConnectivityManager.TYPE_MOBILE);
        for (int cid : new int[]{1, 6, 7}) {
            pickOnMobileData(selectDownload(cid, 1), 0, 0);
        }
        MyDownloadActivity downloads = open(MyDownloadActivity.class, new Intent(context, MyDownloadActivity.class));
        Taps.tap(downloads.findViewById(R.id.toolbar_subtitle));
        View child = new View(downloads);
        child.setId(R.id.content);
        // In select mode, rows 1 and 2 are checked.
        downloads.onItemChildClick(adapter(downloads), child, 1);
        downloads.onItemChildClick(adapter(downloads), child, 2);
        child.setId(R.id.right);
        // Row 2 is deleted alone, so the batch delete removes only row 1.
        downloads.onItemChildClick(adapter(downloads), child, 2);
        confirm("确认删除此条缓存记录吗");
        Taps.tap(downloads.findViewById(R.id.tv_delete));
        confirm("确认删除缓存吗");

        assertEquals(1, adapter(downloads).getData().size());
        // The course left is course 1, whose video 101 still waits in the queue.
        assertEquals(3, queued(101));
    }

    @Test
    public void aPausedTrackIsStillPausedWhenTheScreenOpensAgain() {
        network(ConnectivityManager.TYPE_MOBILE);
        SelectDownloadActivity select = selectDownload(3, 2);
        for (int track = 0; track < 2; track++) {
            select.onItemClick(adapter(select), null, track);
            closeWarning(select);
        }
        network(ConnectivityManager.TYPE_WIFI);
        DownloadDetailActivity detail = downloadDetail(3, 2);
        // waiting -> paused -> downloading -> paused, handing over to the second track
        for (int tap = 0; tap < 3; tap++) {
            tapChild(detail, R.id.content, 0);
        }
        waitFor(() -> ((AudioBean) adapter(detail).getData().get(1)).getHasDownload() == 2);
        // A new detail screen reads the paused state (4) back from storage.
        assertEquals(4, ((AudioBean) adapter(downloadDetail(3, 2)).getData().get(0)).getHasDownload());
    }

    @Test
    public void backFromTheAudioPageWithTheMiniPlayerReopensTheCourseOnce() {
        // Allowing overlays lets the floating audio window show.
        ShadowSettings.setCanDrawOverlays(true);
        open(SplashActivity.class, new Intent(context, SplashActivity.class));
        SelectDownloadActivity select = selectDownload(3, 2);
        // Opening course 3's tracks shows the audio mini player.
        assertTrue(FloatWindowManager.get("audio").isShowing());
        select.onBackPressed();
        int reopened = 0;
        // Every started intent is drained, so a second start of the audio page would be counted.
        for (Intent next; (next = shadowOf(select).getNextStartedActivity()) != null; ) {
            if (new ComponentName(context, AudioClassActivity.class).equals(next.getComponent())) reopened++;
        }
        assertEquals(1, reopened);
    }

    @Test
    public void aNewIntentShowsItsOwnCourse() {
        ActivityController<SelectDownloadActivity> controller =
                Robolectric.buildActivity(SelectDownloadActivity.class, selectIntent(1, 1)).setup();
        opened.add(controller);
        // newIntent swaps course 1's videos for course 3's tracks on the same screen.
        controller.pause().newIntent(selectIntent(3, 2)).resume();
        // Course 3 lists three tracks, all AudioBean rows.
        assertEquals(3, adapter(controller.get()).getData().size());
        assertTrue(adapter(controller.get()).getData().get(0) instanceof AudioBean);
    }
}
