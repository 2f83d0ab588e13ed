/*
 * A small stand-in for okhttputils (com.zhy.http.okhttp.callback), written for this app: saves the
 * response body to a file, reporting progress on the main thread.
 */
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** Progress (0..1) is reported only when the body's length is known. */
    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        ResponseBody body = response.body();
        long total = body.contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        byte[] buffer = new byte[8192];
        long sum = 0;
        try (InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                sum += read;
                if (total > 0) {
                    float progress = sum * 1.0f / total;
                    main.post(() -> inProgress(progress, total, id));
                }
            }
            out.flush();
        }
        return file;
    }
}
