// Replacement for the obfuscated HTTP client library (RxLife-style names; not served by any
// registry): a converter holding the lifecycle owner that scopes a call.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

public final class h {
    final LifecycleOwner owner;

    private h(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static h c(LifecycleOwner owner) {
        return new h(owner);
    }
}
