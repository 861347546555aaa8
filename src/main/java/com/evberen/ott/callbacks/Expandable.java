/*
 * Empty interface with no methods; implementers gain only a shared type.
 */
package com.evberen.ott.callbacks;

public interface Expandable {

}
