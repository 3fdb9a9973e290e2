// Replacement for the obfuscated HTTP client library (RxJava-style names; not served by any
// registry): a one-method callback.
package c.a.a.e;

@FunctionalInterface
public interface c_2<T> {
    void accept(T t);
}
