/*
 * Drives the app one screen at a time. Each tap makes the current activity start the next one,
 * next() turns that recorded start into a real activity, and the inherited waitFor keeps the main
 * looper running while the server answers. Each screen is drawn into a bitmap and numbered in
 * order, so the saved files sort in the order the screens were reached.
 */
package com.velrarel.zhskt;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.velrarel.zhskt.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.velrarel.zhskt.ui.Taps.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the app against the backend stand-in as the launcher would
 * (Application, then SplashActivity) and follows it through the agreement, the guide and the SMS
 * login to the main tabs, saving what each screen shows under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTestBase {

    private static final String PHONE = "13800000002";
    private final Application app = RuntimeEnvironment.getApplication();
    private int shots;

    @Test
    public void start() throws Exception {
        // Granted up front at the app level, so no permission request interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher intent plus setup() takes the activity through create, start, resume and
        // visible, as a real launch would.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shoot(splash.getWindow().getDecorView(), "splash");
        // The agreement dialog must already be open after splash setup; otherwise getLatestDialog
        // returns null and the next line fails.
        Dialog agreement = ShadowDialog.getLatestDialog();
        shoot(agreement.getWindow().getDecorView(), "agreement");
        tap(agreement.findViewById(R.id.tv_read));

        Activity guide = next();
        // A condition that is never true turns waitFor into a fixed 1.5-second run of the looper.
        waitFor(() -> false, 1500);
        shoot(guide.getWindow().getDecorView(), "guide");
        tap(guide.findViewById(R.id.bt_enter));

        Activity login = next();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        tap(login.findViewById(R.id.tv_get_code));
        // The code exists only once the server has handled the request, so the test polls the
        // server rather than the screen.
        waitFor(() -> server.lastCode(PHONE) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastCode(PHONE));
        shoot(login.getWindow().getDecorView(), "login");
        tap(login.findViewById(R.id.bt_login));

        Activity main = next();
        waitFor(() -> false, 3000);
        shoot(main.getWindow().getDecorView(), "main");
    }

    /** The screen the last one started, created and shown as Android would. */
    private Activity next() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps it for use
        // outside the lambda. The poll ends at the first start recorded since the previous call.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Class<? extends Activity> type;
        try {
            // Robolectric only records the start, so the activity is built here from the intent's
            // class name and the intent itself.
            type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Runs the app's main looper for the given time (to let replies and images arrive). */
    private static void waitFor(java.util.function.BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        // Delegates to the inherited ten-second waitFor, so any wait longer than that fails with a
        // timeout.
        waitFor(() -> done.getAsBoolean() || System.currentTimeMillis() > end);
    }

    private void shoot(View view, String name) throws Exception {
        // At least one pixel per side, because createBitmap rejects zero sizes when a view is not
        // yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored when the folder already exists; a folder that cannot be
        // made surfaces as a FileOutputStream failure.
        dir.mkdirs();
        // Pre-incrementing numbers the first shot 1, giving names such as 1-splash.png and
        // 2-agreement.png.
        File file = new File(dir, ++shots + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getAbsolutePath());
    }
}
