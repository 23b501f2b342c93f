package com.dc.sdk.utils.walle;

/**
 * Two values, as ApkUtil answers them.
 */
final class Pair<A, B> {
    private final A first;
    private final B second;

    Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }
}
