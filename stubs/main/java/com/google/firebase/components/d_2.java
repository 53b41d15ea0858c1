// Stands in for Firebase's Component: its dependencies and the factory that makes it.
package com.google.firebase.components;

import java.util.HashSet;
import java.util.Set;

public final class d_2<T> {

    private final Set<n> dependencies;

    private final g<T> factory;

    private d_2(Set<n> dependencies, g<T> factory) {
        this.dependencies = dependencies;
        this.factory = factory;
    }

    public static <T> b_2<T> a(Class<T> anInterface) {
        return new b_2<>();
    }

    public g<T> c() {
        return this.factory;
    }

    public static final class b_2<T> {

        private final Set<n> dependencies = new HashSet<>();

        private g<T> factory;

        public void b(n dependency) {
            this.dependencies.add(dependency);
        }

        public void f(g<T> factory) {
            this.factory = factory;
        }

        public d_2<T> d() {
            return new d_2<>(this.dependencies, this.factory);
        }
    }
}
