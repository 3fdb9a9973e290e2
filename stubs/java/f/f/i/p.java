// Replacement for the obfuscated HTTP client library (RxHttp-style names; not served by any
// registry): a request (GET with query parameters, or form POST via r) run on OkHttp.
package f.f.i;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class p {
    private static volatile OkHttpClient sClient;
    private static volatile boolean sDebug;
    private static volatile boolean sSegment;
    private static volatile String sDomain;

    final String method;
    final String url;
    final List<String[]> params = new ArrayList<>();

    p(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /** A form POST (x-www-form-urlencoded). */
    public static p q(String url) {
        return new r(url);
    }

    /** A GET; parameters go in the query. */
    public static p m(String url) {
        return new p("GET", url);
    }

    /** Sets the shared client. */
    public static void p(OkHttpClient client) {
        sClient = client;
    }

    /** Turns request/response logging on; segmentPrint splits long messages into pieces. */
    public static void s(boolean debug, boolean segmentPrint) {
        sDebug = debug;
        sSegment = segmentPrint;
    }

    /** Base URL that relative URLs resolve against at call time. */
    public static void setDomain(String baseUrl) {
        sDomain = baseUrl;
    }

    /** Adds a parameter (form field for POST, query parameter for GET); null values are skipped. */
    public p g(String key, Object value) {
        if (value != null) params.add(new String[]{key, String.valueOf(value)});
        return this;
    }

    /** A call whose value is the JSON reply parsed into cls. */
    public <T> ObservableCall<T> b(Class<T> cls) {
        return new ObservableCall<>(this, cls, null);
    }

    /** A call that saves the body to path (parent folders made); its value is the path. */
    public ObservableCall<String> c(String path) {
        return new ObservableCall<>(this, String.class, path);
    }

    static OkHttpClient client() {
        OkHttpClient c = sClient;
        if (c == null) {
            synchronized (p.class) {
                if (sClient == null) sClient = new OkHttpClient();
                c = sClient;
            }
        }
        return c;
    }

    /** The URL without added query parameters: absolute as is, else resolved against the domain. */
    HttpUrl resolve() throws IOException {
        HttpUrl abs = HttpUrl.parse(url);
        if (abs != null) return abs;
        String d = sDomain;
        if (d == null) throw new IOException("No base URL set (p.setDomain) for " + url);
        HttpUrl base = HttpUrl.parse(d.endsWith("/") ? d : d + "/");
        HttpUrl res = base == null ? null : base.resolve(url);
        if (res == null) throw new IOException("Bad URL: " + d + " + " + url);
        return res;
    }

    Request build(HttpUrl base) {
        if ("GET".equals(method)) {
            HttpUrl.Builder u = base.newBuilder();
            for (String[] kv : params) u.addQueryParameter(kv[0], kv[1]);
            return new Request.Builder().url(u.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (String[] kv : params) form.add(kv[0], kv[1]);
        return new Request.Builder().url(base).post(form.build()).build();
    }

    static void log(String msg) {
        if (!sDebug) return;
        if (!sSegment || msg.length() <= 3000) {
            Log.d("RxHttp", msg);
            return;
        }
        for (int i = 0; i < msg.length(); i += 3000) {
            Log.d("RxHttp", msg.substring(i, Math.min(msg.length(), i + 3000)));
        }
    }
}
