/*
 * On success HttpRequest passes error as null; on failure it passes result as null.
 */
package com.obvanix.sdk.mbi.callback;

/**
 * Outcome of an HttpRequest: the answer's body, or the error that ended it.
 */
public interface ResponseListener {
    void onResponse(Object result, Exception error);
}
