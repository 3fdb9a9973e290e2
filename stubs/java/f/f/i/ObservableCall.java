// Replacement for the obfuscated HTTP client library (not served by any registry): the call made
// from a request; g(h) scopes it to a lifecycle owner, subscribe runs it on OkHttp's threads.
package f.f.i;

import c.a.a.g.a;
import com.google.gson.Gson;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h;
import f.e_2;
import java.io.File;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public final class ObservableCall<T> {
    private static final Gson GSON = new Gson();
    private final p req;
    private final Class<T> cls;
    private final String path; // non-null: download to this file

    ObservableCall(p req, Class<T> cls, String path) {
        this.req = req;
        this.cls = cls;
        this.path = path;
    }

    public f_2<T> g(h converter) {
        return new f_2<>(this, converter);
    }

    /**
     * Starts the call; the observer is called on an OkHttp thread (f then a, or onError).
     * Returns the OkHttp call (null if the request could not be built).
     */
    public Call subscribe(a<T> o) {
        HttpUrl base;
        try {
            base = req.resolve();
        } catch (IOException e) {
            o.onError(e);
            return null;
        }
        Request request = req.build(base);
        boolean cache = path == null && e_2.readOnFailure();
        String key = cache ? e_2.key(req.method, base.toString(), req.params) : null;
        StringBuilder sent = new StringBuilder();
        for (String[] kv : req.params) sent.append(' ').append(kv[0]).append('=').append(kv[1]);
        p.log("--> " + request.method() + " " + request.url() + sent);
        Call call = p.client().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                p.log("<-- failed " + request.url() + ": " + e);
                failed(c, e, key, o);
            }

            @Override
            public void onResponse(Call c, Response resp) {
                try (Response res = resp) {
                    p.log("<-- " + res.code() + " " + request.url());
                    if (!res.isSuccessful()) {
                        failed(c, new IOException("HTTP " + res.code() + " " + request.url()), key, o);
                        return;
                    }
                    if (path != null) {
                        download(res);
                        deliver(o, cls.cast(path));
                        return;
                    }
                    String body = res.body().string();
                    p.log(body);
                    T value = parse(body);
                    if (key != null) e_2.put(key, body);
                    deliver(o, value);
                } catch (IOException e) {
                    failed(c, e, key, o);
                } catch (RuntimeException e) {
                    o.onError(e);
                }
            }
        });
        return call;
    }

    private void failed(Call c, IOException e, String key, a<T> o) {
        String body = key == null || c.isCanceled() ? null : e_2.get(key);
        if (body != null) {
            try {
                p.log("<-- from cache: " + body);
                deliver(o, parse(body));
                return;
            } catch (RuntimeException ignored) {
                // unreadable cache entry: report the network error
            }
        }
        o.onError(e);
    }

    private T parse(String body) {
        T v = GSON.fromJson(body, cls);
        if (v == null) throw new IllegalStateException("Empty reply");
        return v;
    }

    /** Writes to path + ".part", then renames, so a file at path is always complete. */
    private void download(Response res) throws IOException {
        File out = new File(path), tmp = new File(path + ".part");
        File dir = out.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(tmp))) {
            sink.writeAll(res.body().source());
        }
        if (!tmp.renameTo(out) && !(out.delete() && tmp.renameTo(out))) {
            tmp.delete();
            throw new IOException("Cannot write " + path);
        }
    }

    private static <T> void deliver(a<T> o, T value) {
        o.f(value);
        o.a();
    }
}
