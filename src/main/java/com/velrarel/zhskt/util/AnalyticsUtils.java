/*
 * Groups static helpers used across screens. The only shared state is one DecimalFormat for sizes.
 * Some helpers wrap platform calls: intent checks, unit conversion, WebView setup, overlay
 * permission and MediaStore inserts. Others wrap libraries: ZXing for QR bitmaps, LitePal for
 * column updates and the player's AVOptions. decrypt builds its cipher fresh on each call.
 */
package com.velrarel.zhskt.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pili.pldroid.player.AVOptions;

import org.litepal.crud.DataSupport;

import java.io.OutputStream;
import java.text.DecimalFormat;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Helpers shared by the screens: page hooks, deep-link checks, the download-path cipher, HTML
 * wrapping, sizes, QR codes and storage labels.
 */
public class AnalyticsUtils {

    /**
     * The pattern #0.00 always gives at least one integer digit and exactly two decimals, so 0.5
     * becomes 0.50 and 1.236 becomes 1.24.
     */
    private static final DecimalFormat sizeFormat = new DecimalFormat("#0.00");

    /**
     * Page hooks: the plain stand-in for the analytics service, which can't be had here. They
     * record nothing.
     */
    public static void onActivityBack(Activity activity) {
    }

    public static void onAppResume() {
    }

    public static void onPageResume() {
    }

    public static void enterPage() {
    }

    public static void leavePage(Activity activity) {
    }

    /**
     * An intent with no link data (no ?token= address) starts the app as the launcher does.
     */
    public static boolean hasNoLinkData(Intent intent) {
        // A null intent counts as having no link data, so callers need no separate null check.
        return intent == null || intent.getData() == null;
    }

    /**
     * Download paths come DES-encrypted (ECB, PKCS5 padding) and Base64-encoded, with the 8-byte
     * key given.
     */
    public static String decrypt(String text, String key) throws Exception {
        // The steps run in reverse of the encryption: Base64 decode, then decrypt, then read the
        // bytes as UTF-8. A wrong key or damaged text throws out of doFinal, and the caller must
        // handle that.
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // A new Cipher is built on every call, so no stateful cipher instance is shared between
        // calls or threads.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec takes the first 8 bytes of the key's UTF-8 form and throws if there are fewer
        // than 8.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return cipher;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(Activity activity, WebView webView) {
        // JavaScript and DOM storage are turned on for pages that rely on script and web storage.
        // A plain WebViewClient makes link taps load inside this WebView instead of opening a
        // browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    public static boolean containsEmoji(String text) {
        // Checks each UTF-16 unit. Any surrogate half means a character outside the basic plane,
        // where most emoji are, and OTHER_SYMBOL catches symbols inside it. For example, "hi😀"
        // returns true at index 2, and an empty string returns false.
        for (int i = 0; i < text.length(); i++) {
            int type = Character.getType(text.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps server HTML in a page that fits the screen width, images included.
     */
    public static String formatHtml(String body) {
        // The body is inserted as given, unescaped. max-width 100% shrinks wide images to the
        // screen and height auto keeps their ratio. break-word lets long unbroken text wrap.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style></head><body>"
                + body + "</body></html>";
    }

    public static boolean canDrawOverlays(Context context) {
        // Before Android 6.0 the overlay permission is granted at install and
        // Settings.canDrawOverlays does not exist. The version check therefore answers true and
        // avoids the call.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel, so 6 dip at density 2.75 gives
        // 16.5 + 0.5 = 17 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sizes are in megabytes, written with two decimals.
     */
    public static String formatSize(double size) {
        // Only formats the number and adds no unit, so the caller appends one.
        return sizeFormat.format(size);
    }

    /**
     * Spaces the cells of a two-column course grid.
     */
    public static RecyclerView.ItemDecoration getItemDecoration(Context context) {
        final int space = dipToPx(context, 6);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each cell gets the same 6 dip on every side. Two neighbouring cells are
                // therefore 12 dip apart, while the outer edges get 6 dip.
                outRect.set(space, space, space, space);
            }
        };
    }

    public static AVOptions getAVOptions() {
        // Returns a new option set on each call, so one caller's changes never reach another.
        return new AVOptions();
    }

    public static Bitmap createQrCode(String content, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
            // Pixels are stored row-major, with pixel (x, y) at y * width + x. A 200 by 200 code
            // fills 40000 entries.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            // An encoding failure is logged and returns null, so callers must check the result.
            return null;
        }
    }

    /**
     * Saves the bitmap as a JPEG in the pictures folder named by album.
     */
    public static Uri insertImage(ContentResolver resolver, Bitmap bitmap, String title, String description, String album) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title + ".jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from Android 10. On older versions the media store places the
        // image itself and album is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + album);
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // try-with-resources closes the stream once compress has written the image. Quality 100 is
        // the highest JPEG setting.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return uri;
    }

    /**
     * Sets one column of the rows of the table that match where (a LitePal condition with ?
     * placeholders and their values).
     */
    public static void updateColumn(Class<?> table, String column, String value, String where, String... whereArgs) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // LitePal's updateAll takes the condition followed by its arguments in one array, so where
        // goes first. For example, "id = ?" with "5" gives {"id = ?", "5"}, and no arguments gives
        // just {where}.
        String[] conditions = new String[whereArgs.length + 1];
        conditions[0] = where;
        System.arraycopy(whereArgs, 0, conditions, 1, whereArgs.length);
        DataSupport.updateAll(table, values, conditions);
    }

    /**
     * Shows the storage that the app's data partition has used and has left.
     */
    public static void updateInfoViews(Context context, TextView used, TextView available) {
        long total = StorageUtil.getTotalSize();
        long free = StorageUtil.getAvailableSize();
        // Used space is total minus available. Both values go through CacheUtil.formatSize, so
        // they share its unit and format.
        used.setText("已用空间" + CacheUtil.formatSize(total - free));
        available.setText("剩余空间" + CacheUtil.formatSize(free));
    }
}
