package com.google.firebase.j;

import java.util.LinkedHashSet;
import java.util.Set;

/** The shared registry of f_2 entries; b() returns a copy of its current entries. */
public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    private final Set<f_2> entries = new LinkedHashSet<>();

    public static d_2 a() {
        return INSTANCE;
    }

    public synchronized void c(f_2 entry) {
        this.entries.add(entry);
    }

    public synchronized Set<f_2> b() {
        return new LinkedHashSet<>(this.entries);
    }
}
