package com.dorderia.errors;

/**
 * Error of the SDK (bad lead field, failed asset download). It is not an Exception subclass, so
 * callers catch it apart from ordinary exceptions.
 */
public class MktoException extends Throwable {

    public MktoException(String message) {
        super(message);
    }
}
