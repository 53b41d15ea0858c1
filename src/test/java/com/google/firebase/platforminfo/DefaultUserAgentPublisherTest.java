/*
 * Checks that the container's set forms the fixed first part of the string, and that versions
 * added to the global registrar later are appended on the next call.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Collections;

import org.junit.Test;

public class DefaultUserAgentPublisherTest {

    @Test
    public void publishesContainerEntriesThenRegistry() {
        // Runnable::run runs component work on the calling thread, so the publisher can be fetched
        // at once.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                DefaultUserAgentPublisher.component(),
                Component.intoSet(new LibraryVersion("a", "1"), LibraryVersion.class));
        UserAgentPublisher publisher = runtime.get(UserAgentPublisher.class);
        assertEquals("a/1", publisher.getUserAgent());
        // Registered after the publisher exists, which shows that getUserAgent reads the registrar
        // again on each call.
        GlobalLibraryVersionRegistrar.getInstance().registerVersion(new LibraryVersion("b", "2"));
        GlobalLibraryVersionRegistrar.getInstance().registerVersion(new LibraryVersion("c", "3"));
        assertEquals("a/1 b/2 c/3", publisher.getUserAgent());
    }
}
