/*
 * Hosts HomeFragment in a bare AppCompatActivity while signed in as user 2, and checks its
 * sections against the server's index reply. The setup waits for the section list to fill.
 * section() finds a section by its shown title, and next() reads the intent the host started. Each
 * test clicks a banner page, a row or a "more" link and checks the opened screen and its id extra.
 * The last test moves the main looper's clock to watch the banner's timed turn.
 */
package com.velrarel.zhskt.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.ui.activity.AllClassActivity;
import com.velrarel.zhskt.ui.activity.AudioClassActivity;
import com.velrarel.zhskt.ui.activity.ClassDetailActivity;
import com.velrarel.zhskt.ui.activity.LiveDetailActivity;
import com.velrarel.zhskt.ui.activity.LiveListActivity;
import com.velrarel.zhskt.ui.activity.MorePackageActivity;
import com.velrarel.zhskt.ui.activity.PackageDetailActivity;
import com.velrarel.zhskt.ui.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J7: the home tab against the stand-in's index route. */
public class HomeFragmentTest extends ServerTestBase {

    private AppCompatActivity host;
    private RecyclerView sections;

    @Before
    public void showHome() {
        signIn("jwt-user-2", "13800000002");
        // A plain host activity is enough because the fragment is added straight to its content
        // view. commitNow creates the fragment's views before the recycler is looked up.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeFragment.newInstance()).commitNow();
        sections = host.findViewById(R.id.recycler_view);
        // seed: banner (type 1) + packages, lives, good courses, new courses, notice
        waitFor(() -> sections.getAdapter().getItemCount() == 5);
    }

    /** The section of the given title, laid out in the list. */
    private View section(String title) {
        // Only laid-out children are searched, so a section scrolled off screen is not found and
        // the test fails with an AssertionError.
        for (int i = 0; i < sections.getChildCount(); i++) {
            View item = sections.getChildAt(i);
            TextView name = item.findViewById(R.id.tv_name);
            // contentEquals compares against the CharSequence the TextView holds, which need not
            // be a String.
            if (name != null && title.contentEquals(name.getText())) {
                return item;
            }
        }
        throw new AssertionError("no section " + title);
    }

    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    private void assertOpened(Class<?> screen, int id) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // -1 comes back when the extra is missing, so a screen opened without an id cannot match.
        assertEquals(id, intent.getIntExtra("id", -1));
    }

    @Test
    public void bannerAndSectionsOpenCoursePackageAndLive() {
        // the banner holds the type-1 section's three courses; its shown page (2000 % 3) is course 3 (audio)
        ViewPager pager = host.findViewById(R.id.viewPager);
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager keeps neighbouring pages laid out as children too, so the child index
            // alone cannot tell which page is shown. The page whose left edge equals the pager's
            // scroll offset is the one on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        shown.findViewById(R.id.img).performClick();
        assertOpened(AudioClassActivity.class, 3);

        RecyclerView packages = section("精品班").findViewById(R.id.recycler_good);
        // getChildAt counts laid-out rows, so child 1 is the second visible package, opened with
        // id 2.
        packages.getChildAt(1).performClick();
        assertOpened(PackageDetailActivity.class, 2);

        RecyclerView lives = section("直播课").findViewById(R.id.recycler_good);
        lives.getChildAt(0).performClick();
        assertOpened(LiveDetailActivity.class, 1);

        RecyclerView courses = section("精品课").findViewById(R.id.recycler_good);
        courses.getChildAt(1).performClick();
        assertOpened(ClassDetailActivity.class, 2);
    }

    @Test
    public void moreLinksOpenTheListOfTheirSectionType() {
        section("精品班").findViewById(R.id.rl_name).performClick();
        assertEquals(MorePackageActivity.class.getName(), next().getComponent().getClassName());
        section("直播课").findViewById(R.id.rl_name).performClick();
        assertEquals(LiveListActivity.class.getName(), next().getComponent().getClassName());
        section("新课上线").findViewById(R.id.rl_name).performClick();
        assertEquals(AllClassActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The banner turns every 5 s while shown, and stops once the tab is removed (as MainActivity rebuilds its tabs). */
    @Test
    public void theBannerStopsTurningOnceTheTabIsRemoved() {
        ViewPager pager = host.findViewById(R.id.viewPager);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(5));
        // One 5-second period moves the banner from its start item 2000 to 2001.
        assertEquals(2001, pager.getCurrentItem());
        // The home fragment is the only fragment in the host, so index 0 picks it. Removing it
        // with commitNow mirrors a tab rebuild.
        host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().getFragments().get(0)).commitNow();
        looper.idleFor(Duration.ofSeconds(5));
        // An unchanged item after another full period shows that no turn ran after removal.
        assertEquals(2001, pager.getCurrentItem());
    }
}
