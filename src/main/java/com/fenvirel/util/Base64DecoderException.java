package com.fenvirel.util;

/**
 * Exception thrown when encountering an invalid Base64 input character.
 */
public class Base64DecoderException extends Exception {
    public Base64DecoderException() {
        super();
    }

    /**
     * s becomes the detail message returned by getMessage().
     */
    public Base64DecoderException(String s) {
        super(s);
    }
}
