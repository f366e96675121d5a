// Stand-in for the shrunk in-app billing library's handler interface; billing is not rebuilt here.
package com.b.a.a.a;

public interface e {
    // A product has been purchased.
    void a(String productId, h details);

    // The purchase history has been restored.
    void a();

    // A purchase has failed.
    void a(int errorCode, Throwable error);

    // Billing has been initialized.
    void b();
}
