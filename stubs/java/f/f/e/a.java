// Replacement for the obfuscated HTTP client library (not served by any registry): an OkHttp
// CookieJar kept in memory and saved to one file in the given folder (loaded on construction).
// Expired cookies are dropped; session cookies (no expiry) stay in memory only.
package f.f.e;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class a implements CookieJar {
    private final File file;
    private final List<Cookie> cookies = new ArrayList<>();

    public a(File dir) {
        file = new File(dir, "cookies.txt");
        load();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie c : list) {
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie o = it.next();
                if (o.name().equals(c.name()) && o.domain().equals(c.domain()) && o.path().equals(c.path())) it.remove();
            }
            cookies.add(c); // an already expired cookie (a deletion) is dropped by dropExpired
        }
        dropExpired();
        save();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        if (dropExpired()) save();
        List<Cookie> out = new ArrayList<>();
        for (Cookie c : cookies) if (c.matches(url)) out.add(c);
        return out;
    }

    private boolean dropExpired() {
        long now = System.currentTimeMillis();
        boolean any = false;
        for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
            if (it.next().expiresAt() <= now) {
                it.remove();
                any = true;
            }
        }
        return any;
    }

    // One cookie a line: name, value, expiresAt, domain, path, secure, httpOnly, hostOnly (tab-separated).
    private void load() {
        if (!file.isFile()) return;
        try (BufferedSource in = Okio.buffer(Okio.source(file))) {
            String line;
            while ((line = in.readUtf8Line()) != null) {
                String[] f = line.split("\t", -1);
                if (f.length < 8) continue;
                Cookie.Builder b = new Cookie.Builder().name(f[0]).value(f[1])
                        .expiresAt(Long.parseLong(f[2])).path(f[4]);
                if ("1".equals(f[7])) b.hostOnlyDomain(f[3]);
                else b.domain(f[3]);
                if ("1".equals(f[5])) b.secure();
                if ("1".equals(f[6])) b.httpOnly();
                cookies.add(b.build());
            }
        } catch (IOException | RuntimeException e) {
            // unreadable file: keep what was read
        }
        dropExpired();
    }

    private void save() {
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        try (BufferedSink out = Okio.buffer(Okio.sink(file))) {
            for (Cookie c : cookies) {
                if (!c.persistent()) continue;
                out.writeUtf8(c.name() + "\t" + c.value() + "\t" + c.expiresAt() + "\t" + c.domain() + "\t"
                        + c.path() + "\t" + (c.secure() ? 1 : 0) + "\t" + (c.httpOnly() ? 1 : 0) + "\t"
                        + (c.hostOnly() ? 1 : 0) + "\n");
            }
        } catch (IOException e) {
            // keep the in-memory cookies
        }
    }
}
