/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenvirel.pelakyab;

public final class EmptyHolder {
}
