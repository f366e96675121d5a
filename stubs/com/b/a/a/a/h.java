// Stand-in for the shrunk in-app billing library's transaction details; billing is not rebuilt here.
package com.b.a.a.a;

public class h {
    // Product id
    public final String a;
    // Order id
    public final String b;

    public h(String productId, String orderId) {
        this.a = productId;
        this.b = orderId;
    }
}
