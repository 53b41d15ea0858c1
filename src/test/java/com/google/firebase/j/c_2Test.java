package com.google.firebase.j;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.e_2;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

public class c_2Test {

    @Test
    public void publishesContainerEntriesThenRegistry() {
        Set<f_2> set = new LinkedHashSet<>(Arrays.asList(new f_2("a", "1"), new f_2("b", "2")));
        h_2 publisher = c_2.b().c().a(new e_2() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Set<T> c(Class<T> anInterface) {
                return anInterface == f_2.class ? (Set<T>) set : null;
            }
        });
        assertEquals("a/1 b/2", publisher.a());
        d_2.a().c(new f_2("c", "3"));
        assertEquals("a/1 b/2 c/3", publisher.a());
    }
}
