package com.bh.sdk;

/**
 * Channel pay component (component type 2).
 */
public interface IPay {
    void pay(LTProduct product);
}
