/*
 * Builds the user-agent string for the components framework from two sources of name/version
 * pairs. component() registers a factory that depends on every LibraryVersion in the container.
 * create passes that set and the global registrar to the constructor, which formats the container
 * set once. getUserAgent then adds the registrar's entries, in the same format, on each call, so
 * versions registered after construction still appear.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Supplies the string returned by getUserAgent(): the LibraryVersion set is fixed at construction,
 * and the set from GlobalLibraryVersionRegistrar.getRegisteredVersions() is read again on each call.
 */
public class DefaultUserAgentPublisher implements UserAgentPublisher {

    /**
     * Formatted once, so any later change to the container set is not reflected.
     */
    private final String userAgent;

    private final GlobalLibraryVersionRegistrar registrar;

    DefaultUserAgentPublisher(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar registrar) {
        this.userAgent = toUserAgent(set);
        this.registrar = registrar;
    }

    public static Component<UserAgentPublisher> component() {
        Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(DefaultUserAgentPublisher::create);
        return builder.build();
    }

    // Builds the instance from the LibraryVersion set registered in the component container
    static UserAgentPublisher create(ComponentContainer container) {
        return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }

    /**
     * Joins each entry as getLibraryName()/getVersion(), with one space between entries and none
     * trailing, in the set's iteration order. Two entries give "p/q r/s"; an empty set gives "".
     */
    private static String toUserAgent(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override // com.google.firebase.platforminfo.UserAgentPublisher
    public String getUserAgent() {
        // The second set is appended only when it has entries, so an empty one adds no trailing
        // space.
        if (this.registrar.getRegisteredVersions().isEmpty()) {
            return this.userAgent;
        }
        // Example: a/1 from the container plus b/2 and c/3 in the registrar gives "a/1 b/2 c/3".
        return this.userAgent + ' ' + toUserAgent(this.registrar.getRegisteredVersions());
    }
}
