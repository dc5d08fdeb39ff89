package com.dorderia.errors;

/**
 * Error of the SDK (bad lead field, failed asset download). It is not an Exception subclass, so
 * callers catch it apart from ordinary exceptions, and it is unchecked: the SDK's callers catch it only
 * where they handle it.
 */
public class MktoException extends Error {

    public MktoException(String message) {
        super(message);
    }
}
