// Replacement for the obfuscated HTTP client library (not served by any registry): cache modes.
package f.f.b;

public enum b_2 {
    /** No cache (default). */
    ONLY_NETWORK,
    /** Store successful JSON replies; serve the stored reply when the network request fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
