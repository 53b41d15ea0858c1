// Stands in for Firebase's ComponentContainer: the dependencies handed to a component's factory.
package com.google.firebase.components;

import java.util.Set;

public interface e_2 {

    <T> Set<T> c(Class<T> anInterface);
}
