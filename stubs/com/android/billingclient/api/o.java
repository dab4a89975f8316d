// Stand-in for the billing library: the purchases-updated listener.
package com.android.billingclient.api;

import java.util.List;

public interface o {
    void a(g billingResult, List<m> purchases);
}
