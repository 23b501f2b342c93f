/* Stand-in for the MSA device-id library (com.bun.miitmdid / com.bun.supplier), not available as a package. Plain: this device offers no OAID. */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
