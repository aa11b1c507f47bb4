/*
 * Receives a request's result along with its code, so one listener can tell several requests
 * apart.
 */
package com.lib.network;

/**
 * Gets the answer of a request, with the request code it was made with.
 */
public interface AsyncTaskCompleteListener<T> {

    void onTaskComplete(T result, int requestCode);
}
