package com.google.firebase.j;

/** A library's name b() and version c(). */
public class f_2 {

    private final String name;

    private final String version;

    public f_2(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String b() {
        return this.name;
    }

    public String c() {
        return this.version;
    }
}
