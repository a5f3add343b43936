/*
 * Empty interface with no methods, implemented by ClientVersionContextFactory.
 */
package com.sysaria.android;

public interface ContextFactory {
}
