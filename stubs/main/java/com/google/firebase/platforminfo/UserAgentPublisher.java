// Stands in for Firebase's UserAgentPublisher: publishes the libraries in use as one string.
package com.google.firebase.platforminfo;

/** Publishes one string, e.g. the libraries in use as "name/version name/version". */
public interface UserAgentPublisher {
    String getUserAgent();
}
