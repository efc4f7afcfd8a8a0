// Stand-in for coolerfall's DownloadRequest (obfuscated e.a.a.f_2) and its Builder (f_2.b); priority and network types are ignored.
package e.a.a;

import okhttp3.Call;

import java.util.concurrent.TimeUnit;

public class f_2 {
    final String url;
    final int retryTime;
    final long retryIntervalMs;
    final long progressIntervalMs;
    final String destinationPath;
    final a callback;
    int id;
    volatile boolean canceled;
    volatile Call call;

    private f_2(b builder) {
        url = builder.url;
        retryTime = builder.retryTime;
        retryIntervalMs = builder.retryIntervalMs;
        progressIntervalMs = builder.progressIntervalMs;
        destinationPath = builder.destinationPath;
        callback = builder.callback;
    }

    public static class b {
        private String url;
        private int retryTime;
        private long retryIntervalMs;
        private long progressIntervalMs;
        private String destinationPath;
        private a callback;

        public b t(String url) {
            this.url = url;
            return this;
        }

        public b r(int retryTime) {
            this.retryTime = retryTime;
            return this;
        }

        public b q(long interval, TimeUnit unit) {
            retryIntervalMs = unit.toMillis(interval);
            return this;
        }

        public b p(long interval, TimeUnit unit) {
            progressIntervalMs = unit.toMillis(interval);
            return this;
        }

        /**
         * Priority is ignored in this stub, so requests run in the order the pool takes them
         * rather than by priority as in the library.
         */
        public b o(m priority) {
            return this;
        }

        /**
         * Allowed network types are ignored here; the library holds back a download on a network
         * type that is not allowed.
         */
        public b k(int allowedNetworkTypes) {
            return this;
        }

        public b m(String destinationPath) {
            this.destinationPath = destinationPath;
            return this;
        }

        public b n(a callback) {
            this.callback = callback;
            return this;
        }

        public f_2 l() {
            return new f_2(this);
        }
    }
}
