/*
 * Stand-in for the Selnemex ad SDK (not served here): its marker interface for classes that
 * obfuscation must leave as they are.
 */
package com.selnemex;

public interface NoProguard {
}
