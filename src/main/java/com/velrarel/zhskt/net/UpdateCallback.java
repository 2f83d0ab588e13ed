/*
 * Implements the update library's HttpManager download by fetching the URL with OkHttpUtils and
 * saving it as fileName under fileDir through a FileCallBack. Each FileCallBack event is forwarded
 * to the library's FileCallback: the start, progress, the saved File, or an error message.
 */
package com.velrarel.zhskt.net;

import android.support.annotation.NonNull;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateCallback implements HttpManager {
    @Override
    public void download(@NonNull String url,
                  @NonNull final String fileDir,
                  @NonNull final String fileName,
                  @NonNull final HttpManager.FileCallback callback) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(fileDir, fileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // The library callback receives the message string that validateError
                        // builds from the exception and response, not the exception itself.
                        callback.onError(validateError(e, response));
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        callback.onResponse(response);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The base onBefore runs first, then the library is told the download is
                        // starting.
                        super.onBefore(request, id);
                        callback.onBefore();
                    }
                });
    }
}
