// Stand-in for coolerfall's DownloadManager 1.6 (obfuscated e.a.a.e_2) and its Builder (e_2.a): downloads with OkHttp on its own threads, callbacks on the main looper.
package e.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class e_2 {
    private final k downloader;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger lastId = new AtomicInteger();
    private final Map<Integer, f_2> active = new ConcurrentHashMap<>();

    private e_2(a builder) {
        downloader = builder.downloader;
        executor = Executors.newFixedThreadPool(builder.threadPoolSize);
    }

    public int a(final f_2 request) {
        request.id = lastId.incrementAndGet();
        active.put(request.id, request);
        executor.execute(() -> run(request));
        return request.id;
    }

    public void b(int downloadId) {
        f_2 request = active.remove(downloadId);
        if (request != null) {
            request.canceled = true;
            if (request.call != null) {
                request.call.cancel();
            }
        }
    }

    private void run(final f_2 r) {
        File file = new File(r.destinationPath);
        for (int attempt = 0; !r.canceled; attempt++) {
            int code = 0;
            String message;
            try {
                r.call = downloader.call(r.url);
                try (Response response = r.call.execute()) {
                    if (response.isSuccessful()) {
                        write(r, response.body(), file);
                        if (active.remove(r.id) != null) {
                            post(r, () -> r.callback.e(r.id, r.destinationPath));
                            return;
                        }
                        break;
                    }
                    code = response.code();
                    message = response.message();
                }
            } catch (IOException | IllegalArgumentException e) {
                message = e.getMessage();
            }
            if (r.canceled) {
                break;
            }
            if (attempt >= r.retryTime) {
                file.delete();
                if (active.remove(r.id) != null) {
                    final int statusCode = code;
                    final String errMsg = message;
                    post(r, () -> r.callback.a(r.id, statusCode, errMsg));
                }
                return;
            }
            post(r, () -> r.callback.c(r.id));
            try {
                Thread.sleep(r.retryIntervalMs);
            } catch (InterruptedException e) {
                break;
            }
        }
        file.delete();
    }

    private void write(final f_2 r, ResponseBody body, File file) throws IOException {
        final long total = body.contentLength();
        post(r, () -> r.callback.d(r.id, total));
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = body.byteStream();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long written = 0;
            long lastReport = System.currentTimeMillis();
            int count;
            while ((count = in.read(buffer)) != -1) {
                if (r.canceled) {
                    throw new IOException("Canceled");
                }
                out.write(buffer, 0, count);
                written += count;
                long now = System.currentTimeMillis();
                if (now - lastReport >= r.progressIntervalMs) {
                    lastReport = now;
                    final long bytesWritten = written;
                    post(r, () -> r.callback.b(r.id, bytesWritten, total));
                }
            }
        }
    }

    private void post(final f_2 r, final Runnable callback) {
        mainHandler.post(() -> {
            if (!r.canceled) {
                callback.run();
            }
        });
    }

    public static class a {
        private k downloader;
        private int threadPoolSize = 3;

        /**
         * The context is dropped in this stub, so no network state is checked before a download
         * starts, while the library uses it to honour allowed network types.
         */
        public a f(Context context) {
            return this;
        }

        public a g(k downloader) {
            this.downloader = downloader;
            return this;
        }

        public a h(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public e_2 e() {
            return new e_2(this);
        }
    }
}
