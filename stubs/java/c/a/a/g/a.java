// Replacement for the obfuscated HTTP client library (RxHttp/RxJava-style names; not served by any
// registry): the observer of one call.
package c.a.a.g;

public interface a<T> {
    /** Next: the call's value. */
    void f(T value);

    /** Complete: called after f on success. */
    void a();

    void onError(Throwable e);
}
