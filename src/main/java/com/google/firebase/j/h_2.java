package com.google.firebase.j;

/** Publishes one string, e.g. the libraries in use as "name/version name/version". */
public interface h_2 {
    String a();
}
