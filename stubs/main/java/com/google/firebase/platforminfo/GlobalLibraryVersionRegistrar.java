// Stands in for Firebase's GlobalLibraryVersionRegistrar: the versions registered outside the
// component container.
package com.google.firebase.platforminfo;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The shared registry of LibraryVersion entries; getRegisteredVersions() returns a copy of its
 * current entries.
 */
public class GlobalLibraryVersionRegistrar {

    private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();

    private final Set<LibraryVersion> entries = new LinkedHashSet<>();

    public static GlobalLibraryVersionRegistrar getInstance() {
        return INSTANCE;
    }

    public synchronized void registerVersion(LibraryVersion entry) {
        this.entries.add(entry);
    }

    public synchronized Set<LibraryVersion> getRegisteredVersions() {
        return new LinkedHashSet<>(this.entries);
    }
}
