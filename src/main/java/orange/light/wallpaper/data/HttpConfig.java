/*
 * init builds the app's OkHttpClient with a cookie jar given the RxHttpCookie folder in the
 * external cache and 10-second connect, read and write timeouts. It passes the client to p, then
 * gives f.e_2 an RxHttpCache folder, a size of 100000 and the REQUEST_NETWORK_FAILED_READ_CACHE
 * mode.
 */
package orange.light.wallpaper.data;

import android.app.Application;

import f.f.i.p;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpConfig {
    static OkHttpClient defaultClient = new OkHttpClient.Builder().build();

    /**
     * App.onCreate calls this once at startup.
     */
    public static void init(Application context) {

        File sdcache = new File(context.getExternalCacheDir(), "RxHttpCookie");



        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new f.f.e.a(sdcache))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        p.p(client);
        p.s(true, true);
        // Relative URLs such as "api/…" resolve against the app's server setting.
        p.setDomain(context.getString(com.orange.light.wallpaper.R.string.base_url));
        f.e_2.h(new File(context.getExternalCacheDir(), "RxHttpCache"),
                100000, f.f.b.b_2.REQUEST_NETWORK_FAILED_READ_CACHE);
        f.e_2.j("time");

    }
}
