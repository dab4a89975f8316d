// Stand-in for the billing library: the connection listener.
package com.android.billingclient.api;

public interface e {
    void a(g billingResult);
    void a();
}
