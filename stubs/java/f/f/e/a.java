// Replacement for the obfuscated HTTP client library (not served by any registry): an OkHttp
// CookieJar kept in memory and saved to one file in the given folder (loaded on construction).
// Expired cookies are dropped; session cookies (no expiry) stay in memory only.
package f.f.e;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class a implements CookieJar {
    private final File file;
    private final List<Cookie> cookies = new ArrayList<>();

    public a(File dir) {
        file = new File(dir, "cookies.txt");
        load();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        long now = System.currentTimeMillis();
        for (Cookie c : list) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie o = it.next();
                if (o.name().equals(c.name()) && o.domain().equals(c.domain()) && o.path().equals(c.path())) {
                    it.remove();
                }
            }
            if (c.expiresAt() > now) cookies.add(c);
        }
        save();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        long now = System.currentTimeMillis();
        List<Cookie> out = new ArrayList<>();
        boolean removed = cookies.removeIf(c -> c.expiresAt() <= now);
        for (Cookie c : cookies) {
            if (c.matches(url)) out.add(c);
        }
        if (removed) save();
        return out;
    }

    // One cookie a line: name, value, expiresAt, domain, path, secure, httpOnly, hostOnly (tab-separated).
    private void load() {
        if (!file.isFile()) return;
        try {
            long now = System.currentTimeMillis();
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split("\t", -1);
                if (f.length < 8) continue;
                long exp = Long.parseLong(f[2]);
                if (exp <= now) continue;
                Cookie.Builder b = new Cookie.Builder().name(f[0]).value(f[1]).expiresAt(exp).path(f[4]);
                if ("1".equals(f[7])) b.hostOnlyDomain(f[3]);
                else b.domain(f[3]);
                if ("1".equals(f[5])) b.secure();
                if ("1".equals(f[6])) b.httpOnly();
                cookies.add(b.build());
            }
        } catch (IOException | RuntimeException e) {
            // unreadable file: start empty
        }
    }

    private void save() {
        StringBuilder sb = new StringBuilder();
        for (Cookie c : cookies) {
            if (!c.persistent()) continue;
            sb.append(c.name()).append('\t').append(c.value()).append('\t').append(c.expiresAt())
                    .append('\t').append(c.domain()).append('\t').append(c.path())
                    .append('\t').append(c.secure() ? 1 : 0).append('\t').append(c.httpOnly() ? 1 : 0)
                    .append('\t').append(c.hostOnly() ? 1 : 0).append('\n');
        }
        try {
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            Files.write(tmp.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
            if (!tmp.renameTo(file)) {
                file.delete();
                tmp.renameTo(file);
            }
        } catch (IOException e) {
            // keep the in-memory cookies
        }
    }
}
