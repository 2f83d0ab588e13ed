/*
 * A small stand-in for update_app (com.vector.update_app), written for this app: the download
 * interface the app's update helper implements.
 */
package com.vector.update_app;

import android.support.annotation.NonNull;

import java.io.File;

/**
 * Only download is declared here, unlike update_app, whose HttpManager also declares asyncGet and
 * asyncPost.
 */
public interface HttpManager {
    void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull FileCallback callback);

    interface FileCallback {
        void onProgress(float progress, long totalSize);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
