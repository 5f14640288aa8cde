// Stand-in for com.facebook.FacebookException (Facebook SDK, not served on Maven Central): an SDK error.
package com.facebook;

/**
 * This lacks the SDK's message constructors.
 */
public class FacebookException extends RuntimeException {
}
