// Stand-in for coolerfall's OkHttpDownloader (obfuscated e.a.a.k): opens the download calls on the given OkHttpClient.
package e.a.a;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class k {
    private final OkHttpClient client;

    private k(OkHttpClient client) {
        this.client = client;
    }

    public static k g(OkHttpClient client) {
        return new k(client);
    }

    Call call(String url) {
        return client.newCall(new Request.Builder().url(url).build());
    }
}
