package com.google.firebase.j;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

/**
 * Supplies the string returned by a(): the f_2 set is fixed at construction, and the set from
 * d_2.b() is read again on each call.
 */
public class c_2 implements h_2 {

    private final String a;

    private final d_2 b;

    c_2(Set<f_2> set, d_2 b) {
        this.a = d(set);
        this.b = b;
    }

    public static com.google.firebase.components.d_2<h_2> b() {
        com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.a(h_2.class);
        builder.b(n.g(f_2.class));
        builder.f(b_2.b());
        return builder.d();
    }

    // Builds the instance from the f_2 set registered in the component container
    static h_2 access$000(com.google.firebase.components.e_2 container) {
        return new c_2(container.c(f_2.class), d_2.a());
    }

    /**
     * Joins each entry as b()/c(), with one space between entries and none trailing, in the set's
     * iteration order. Two entries give "p/q r/s"; an empty set gives "".
     */
    private static String d(Set<f_2> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<f_2> it = set.iterator();
        while (it.hasNext()) {
            f_2 next = it.next();
            sb.append(next.b());
            sb.append('/');
            sb.append(next.c());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override // com.google.firebase.j.h_2
    public String a() {
        // The second set is appended only when it has entries, so an empty one adds no trailing
        // space.
        if (this.b.b().isEmpty()) {
            return this.a;
        }
        return this.a + ' ' + d(this.b.b());
    }
}
