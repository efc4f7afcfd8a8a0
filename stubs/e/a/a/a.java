// Stand-in for coolerfall's DownloadCallback (obfuscated e.a.a.a): a = failure, b = progress, c = retry, d = start, e = success.
package e.a.a;

public abstract class a {
    public void a(int downloadId, int statusCode, String errMsg) {
    }

    public void b(int downloadId, long bytesWritten, long totalBytes) {
    }

    public void c(int downloadId) {
    }

    public void d(int downloadId, long totalBytes) {
    }

    public void e(int downloadId, String filePath) {
    }
}
