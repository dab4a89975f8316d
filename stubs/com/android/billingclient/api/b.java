// Stand-in for the billing library: the acknowledge listener.
package com.android.billingclient.api;

public interface b {
    void a(g billingResult);
}
