// Replacement for the obfuscated HTTP client library (not served by any registry): the form
// request (POST, x-www-form-urlencoded).
package f.f.i;

public class r extends p {
    r(String url) {
        super("POST", url);
    }
}
