// Stands in for Firebase's Dependency: a need for the set of one class.
package com.google.firebase.components;

public final class n {

    private final Class<?> anInterface;

    private n(Class<?> anInterface) {
        this.anInterface = anInterface;
    }

    public static n g(Class<?> anInterface) {
        return new n(anInterface);
    }
}
