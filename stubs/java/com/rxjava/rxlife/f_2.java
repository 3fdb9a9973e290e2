// Replacement for the obfuscated HTTP client library (RxLife-style names; not served by any
// registry): runs a call and delivers its result on the main thread while the owner lives; the
// OkHttp call is cancelled and results are dropped once the owner is destroyed.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import c.a.a.e.c_2;
import c.a.a.g.a;
import f.f.i.ObservableCall;
import okhttp3.Call;

public final class f_2<T> {
    private final ObservableCall<T> source;
    private final LifecycleOwner owner;

    public f_2(ObservableCall<T> source, h converter) {
        this.source = source;
        this.owner = converter.owner;
    }

    public void a(c_2<T> onNext, c_2<Throwable> onError) {
        c(new a<T>() {
            @Override
            public void f(T value) {
                onNext.accept(value);
            }

            @Override
            public void a() {
            }

            @Override
            public void onError(Throwable e) {
                onError.accept(e);
            }
        });
    }

    public void c(a<T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        AtomicBoolean dead = new AtomicBoolean();
        AtomicReference<Call> call = new AtomicReference<>();
        LifecycleEventObserver watch = (src, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) kill(dead, call);
        };
        Runnable register = () -> {
            if (alive()) owner.getLifecycle().addObserver(watch);
            else kill(dead, call);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) register.run();
        else main.post(register);
        if (dead.get()) return;

        Call started = source.subscribe(new a<T>() {
            @Override
            public void f(T value) {
                main.post(() -> {
                    if (alive()) observer.f(value);
                });
            }

            @Override
            public void a() {
                main.post(() -> {
                    owner.getLifecycle().removeObserver(watch);
                    if (alive()) observer.a();
                });
            }

            @Override
            public void onError(Throwable e) {
                main.post(() -> {
                    owner.getLifecycle().removeObserver(watch);
                    if (alive()) observer.onError(e);
                });
            }
        });
        call.set(started);
        if (dead.get() && started != null) started.cancel();
    }

    private boolean alive() {
        return owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    private static void kill(AtomicBoolean dead, AtomicReference<Call> call) {
        dead.set(true);
        Call c = call.get();
        if (c != null) c.cancel();
    }
}
