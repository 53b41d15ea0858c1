// Stands in for Firebase's ComponentFactory: makes a component's instance from the container.
package com.google.firebase.components;

public interface g<T> {

    T a(e_2 container);
}
