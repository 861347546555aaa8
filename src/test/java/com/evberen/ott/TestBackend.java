package com.evberen.ott;

import localbackend.LocalBackend;

/**
 * The local backend for tests: started once per test JVM, before any SDK class reads the
 * ott.init.url / ott.base.url settings it sets.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static LocalBackend backend() {
        TvHost.prepare();
        return LocalBackend.get();
    }
}
