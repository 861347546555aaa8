/*
 * Declares an empty public interface with no methods for implementing classes to supply.
 */
package com.evberen.ott.i;

public interface PurchaseMarker {
}
