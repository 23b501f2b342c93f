package com.bh.sdk;

/**
 * Testin component (component type 3); the SDK only creates it.
 */
public interface ITestin {
}
