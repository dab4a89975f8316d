// Stand-in for the billing library: the listener of a consume, product details or owned purchases query.
package com.android.billingclient.api;

public interface ResponseListener<T> {
    void a(g billingResult, T result);
}
