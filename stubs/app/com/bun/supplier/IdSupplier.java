/* Stand-in for the MSA device-id library (com.bun.miitmdid / com.bun.supplier), which these machines cannot have. Plain: this device offers no OAID. */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
