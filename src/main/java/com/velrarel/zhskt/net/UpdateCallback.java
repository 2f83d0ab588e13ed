package com.velrarel.zhskt.net;

import android.support.annotation.NonNull;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateCallback implements com.vector.update_app.a_2 {
    @Override
    public void a(@NonNull String url,
                  @NonNull final String fileDir,
                  @NonNull final String fileName,
                  @NonNull final com.vector.update_app.a_2.a_3 callback) {
        // Each download event from the request built here is passed on to the given callback.
        // fileDir and fileName are handed to the handler's constructor.
        com.d.a.a.a_2.b()
                .a(url)
                .a()
                .b(new com.d.a.a.b.b(fileDir, fileName) {
                    @Override
                    public void a(float progress, long total, int id) {
                        callback.a(progress, total);
                    }

                    @Override
                    public void a(Call call, Response response, Exception e, int id) {
                        callback.a(a(e, response));
                    }

                    @Override
                    public void a(File response, int id) {
                        callback.a(response);
                    }

                    @Override
                    public void a(Request request, int id) {
                        // The base handling runs before callback is notified.
                        super.a(request, id);
                        callback.a();
                    }
                });
    }
}
