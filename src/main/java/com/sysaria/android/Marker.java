/*
 * Empty interface with no methods; NullMarker implements it.
 */
package com.sysaria.android;

public interface Marker {
}
