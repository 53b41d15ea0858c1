// Stands in for Firebase's LibraryVersion: a library's name and version.
package com.google.firebase.platforminfo;

/** A library's name getLibraryName() and version getVersion(). */
public class LibraryVersion {

    private final String name;

    private final String version;

    public LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getLibraryName() {
        return this.name;
    }

    public String getVersion() {
        return this.version;
    }
}
