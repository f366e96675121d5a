/*
 * One callback taking a product id and a count for a purchase.
 */
package com.welmelio.material.dashboard.v2.utils;

public interface PurchaseListener {
    void purchaseProduct(String productId, int count);
}
