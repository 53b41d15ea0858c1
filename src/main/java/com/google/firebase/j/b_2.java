package com.google.firebase.j;

import com.google.firebase.components.g;

/** Holds the factory of c_2's component. */
class b_2 {

    static g<h_2> b() {
        return c_2::access$000;
    }
}
