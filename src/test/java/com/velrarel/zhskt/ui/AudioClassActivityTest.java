/*
 * Exercises AudioClassActivity under Robolectric with PlayerTestBase's helpers. open builds the
 * page for a course id and advances the clock until the title is filled; tests then tap controls
 * and advance playback with play and playUntil. The cases cover skipping to the next lesson,
 * seeking and changing speed, resuming at a saved position, passing playback to the floating mini
 * player when the page is left, recording a lesson played to its end, the buy button's two routes,
 * and a new intent for another course. Each test signs in its own user so that saved progress does
 * not carry over.
 */
package com.velrarel.zhskt.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ClassDetailBean;
import com.velrarel.zhskt.model.remote.ClassDetailModelImpl;
import com.velrarel.zhskt.ui.activity.AudioClassActivity;
import com.velrarel.zhskt.ui.activity.CommentsActivity;
import com.velrarel.zhskt.ui.activity.CompleteClassActivity;
import com.velrarel.zhskt.ui.activity.ConfirmOrderActivity;
import com.velrarel.zhskt.ui.activity.SplashActivity;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.widget.floatwindow.manager.FloatWindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11: the audio course page of course 3 (free; lessons 301-303).
 */
public class AudioClassActivityTest extends PlayerTestBase {

    /**
     * setup runs create, start and resume; a non-empty title shows that the course detail reply
     * has been applied.
     */
    private static ActivityController<AudioClassActivity> open(int id) {
        Intent intent = new Intent(MyApplication.getAppContext(), AudioClassActivity.class).putExtra("id", id);
        ActivityController<AudioClassActivity> controller = Robolectric.buildActivity(AudioClassActivity.class, intent).setup();
        playUntil(() -> text(controller.get(), R.id.tv_title).length() > 0);
        return controller;
    }

    private static PLVideoTextureView player(AudioClassActivity audio) {
        return audio.findViewById(R.id.detail_player);
    }

    /** The first view under root of that type (and text, when given). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // A depth-first search in child order. With text null any view of the type matches; with
        // text given, the view is cast to TextView, so the type must be a TextView kind.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        // Null when nothing matches; the callers use the result directly.
        return null;
    }

    @Test
    public void playsSkipsSeeksAndChangesSpeed() throws Exception {
        freshUser("13912341102");
        AudioClassActivity audio = open(3).get();
        assertEquals("英语晨读", text(audio, R.id.tv_title));
        assertEquals("第一课 问候", text(audio, R.id.tv_class_name));
        tap(audio.findViewById(R.id.iv_play));
        playUntil(player(audio)::isPlaying);

        // The next button moves to lesson two and keeps playing.
        tap(audio.findViewById(R.id.iv_next));
        assertEquals("第二课 购物", text(audio, R.id.tv_class_name));
        playUntil(player(audio)::isPlaying);

        // a drag of the progress bar to the middle
        SeekBar progress = audio.findViewById(R.id.progress);
        playUntil(() -> player(audio).getDuration() > 0);
        // Calls the listener directly with fromUser true, as a drag would; after 300 ms of play
        // the position must be at least 60000 ms.
        shadowOf(progress).getOnSeekBarChangeListener().onProgressChanged(progress, 500, true);
        play(300);
        assertTrue(player(audio).getCurrentPosition() >= 60000);

        tap(audio.findViewById(R.id.ll_speed));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picker value 4 shows as "1.5x" once confirmed, which the last assertion checks.
        find(picker, NumberPicker.class, null).setValue(4);
        tap(find(picker, TextView.class, "确定"));
        assertEquals("1.5x", text(audio, R.id.tv_speed));
    }

    @Test
    public void leavingSavesThePositionTheNextVisitResumesAt() throws Exception {
        freshUser("13912341101");
        ActivityController<AudioClassActivity> first = open(3);
        tap(first.get().findViewById(R.id.iv_play));
        playUntil(() -> player(first.get()).getCurrentPosition() >= 20000);
        // settle lets work started by pause finish before stop and destroy tear the page down, so
        // the position is saved.
        first.pause();
        settle();
        first.stop().destroy();
        // After destroy no network receiver is left registered.
        assertEquals(0, ClassDetailActivityTest.networkReceivers());

        AudioClassActivity again = open(3).get();
        long start = SystemClock.uptimeMillis();
        tap(again.findViewById(R.id.iv_play));
        playUntil(() -> player(again).getCurrentPosition() >= 20000);
        // Reaching 20 s of position in under 10 s of clock shows playback resumed from the saved
        // point rather than from zero.
        assertTrue(SystemClock.uptimeMillis() - start < 10000);
    }

    @Test
    public void audioLeftPlayingGoesOnInTheMiniPlayer() throws Exception {
        // With overlay permission granted, the float window may be shown.
        ShadowSettings.setCanDrawOverlays(true);
        freshUser("13912341103");
        // the launcher screen builds the "audio" float window around the mini player
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<AudioClassActivity> audio = open(3);
        PLVideoTextureView player = player(audio.get());
        tap(audio.get().findViewById(R.id.iv_play));
        playUntil(player::isPlaying);
        // The page is paused and stopped but not destroyed; the player keeps playing and
        // audioFloatState becomes 2.
        audio.pause().stop();
        assertTrue(player.isPlaying());
        assertEquals(2, AppState.audioFloatState);

        // Opening another page brings up the mini player that the launcher screen built.
        Robolectric.buildActivity(CompleteClassActivity.class).setup();
        View mini = MyApplication.floatView;
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertTrue(FloatWindowManager.get("audio").isShowing());
        tap(mini.findViewById(R.id.iv_float_play));
        // The same button toggles: the first tap pauses, the second resumes.
        assertFalse(player.isPlaying());
        tap(mini.findViewById(R.id.iv_float_play));
        playUntil(player::isPlaying);

        tap(mini.findViewById(R.id.iv_float_close));
        assertFalse(player.isPlaying());
        assertFalse(FloatWindowManager.get("audio").isShowing());
        // Closing stops the player, hides the window and sets audioFloatState back to 1.
        assertEquals(1, AppState.audioFloatState);
    }

    @Test
    public void aLessonPlayedToItsEndIsRecordedAsFinished() throws Exception {
        freshUser("13912341104");
        AudioClassActivity audio = open(3).get();
        tap(audio.findViewById(R.id.iv_play));
        playUntil(player(audio)::isPlaying);
        // 121000 ms of play carries lesson one to its end and on into lesson two.
        play(121000);
        assertEquals("第二课 购物", text(audio, R.id.tv_class_name));
        settle();
        ClassDetailBean[] course = new ClassDetailBean[1];
        new ClassDetailModelImpl().loadClassDetail(callback(course), 3);
        waitFor(() -> course[0] != null);
        // The first audio chapter's study_status now reads 2 from the server's course detail.
        assertEquals(2, (int) course[0].getChapter_audio().get(0).getStudy_status());
    }

    @Test
    public void courseWithoutDownloadFlagSignsUpAndWithoutPriceIsBought() throws Exception {
        freshUser("13912341105");
        // Removes "download" from course 3's detail and "price" from every other course's: course
        // 3 then signs up on tap, and course 4 opens the order confirmation.
        editDetail(data -> data.remove(data.get("cid").getAsInt() == 3 ? "download" : "price"));
        AudioClassActivity free = open(3).get();
        tap(free.findViewById(R.id.tv_buy_now));
        playUntil(() -> "立即学习".equals(text(free, R.id.tv_buy_now)));
        AudioClassActivity paid = open(4).get();
        tap(paid.findViewById(R.id.tv_buy_now));
        assertEquals(ConfirmOrderActivity.class.getName(), next(paid).getComponent().getClassName());
    }

    @Test
    public void reopenedForAnotherCoursePlaysItAndShowsItsComments() {
        signIn("jwt-user-2", "13800000002");
        ActivityController<AudioClassActivity> controller = open(3);
        // as the mini player reopens it: playing at once
        controller.newIntent(new Intent(MyApplication.getAppContext(), AudioClassActivity.class).putExtra("id", 4).putExtra("openType", 1));
        AudioClassActivity audio = controller.get();
        playUntil(() -> "英语听力训练".equals(text(audio, R.id.tv_title)) && player(audio).isPlaying());
        tap(audio.findViewById(R.id.tv_comments_num));
        Intent comments = next(audio);
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        // The comments page is opened for the new course, id 4, not for the first one.
        assertEquals(4, comments.getIntExtra("id", 0));
    }
}
