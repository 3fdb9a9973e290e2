// Replacement for the obfuscated HTTP client library (not served by any registry): the response
// cache settings (folder, size cap, mode, parameter keys left out of the cache key) and its store.
package f;

import f.f.b.b_2;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class e_2 {
    private static File dir;
    private static long maxSize;
    private static b_2 mode = b_2.ONLY_NETWORK;
    private static final Set<String> excluded = new HashSet<>();

    /** Sets the cache folder, its size cap in bytes and the cache mode. */
    public static synchronized void h(File cacheDir, long maxBytes, b_2 cacheMode) {
        dir = cacheDir;
        maxSize = maxBytes;
        mode = cacheMode == null ? b_2.ONLY_NETWORK : cacheMode;
    }

    /** Parameter keys left out of the cache key (e.g. a timestamp). */
    public static synchronized void j(String... keys) {
        excluded.clear();
        excluded.addAll(Arrays.asList(keys));
    }

    /** True when JSON replies are stored and read back on network failure. */
    public static synchronized boolean readOnFailure() {
        return dir != null && mode == b_2.REQUEST_NETWORK_FAILED_READ_CACHE;
    }

    /** Method + URL + the sorted parameters (key, value pairs) minus the excluded keys. */
    public static synchronized String key(String method, String url, List<String[]> params) {
        List<String> parts = new ArrayList<>();
        for (String[] kv : params) if (!excluded.contains(kv[0])) parts.add(kv[0] + "=" + kv[1]);
        Collections.sort(parts);
        return method + " " + url + " " + parts;
    }

    /** The stored body for this key, or null. */
    public static synchronized String get(String key) {
        File f = file(key);
        if (f == null || !f.isFile()) return null;
        try (BufferedSource in = Okio.buffer(Okio.source(f))) {
            return in.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }

    /** Stores the body, then drops the oldest other files while the folder is over the cap. */
    public static synchronized void put(String key, String body) {
        File f = file(key);
        if (f == null) return;
        dir.mkdirs();
        try (BufferedSink out = Okio.buffer(Okio.sink(f))) {
            out.writeUtf8(body);
        } catch (IOException e) {
            return;
        }
        File[] all = dir.listFiles();
        long total = 0;
        for (File x : all) total += x.length();
        Arrays.sort(all, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
        for (File x : all) {
            if (total <= maxSize) break;
            if (x.equals(f)) continue;
            total -= x.length();
            x.delete();
        }
    }

    private static File file(String key) {
        return dir == null ? null : new File(dir, UUID.nameUUIDFromBytes(key.getBytes()).toString());
    }
}
