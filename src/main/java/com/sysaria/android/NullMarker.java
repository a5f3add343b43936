/*
 * Implements Marker with no state and only a no-argument constructor.
 */
package com.sysaria.android;

class NullMarker implements Marker {

    NullMarker() {
    }

}
