/*
 * An empty final class with no fields or methods.
 */
package com.zaldetia.tapbaselib;

public final class TapBaseLibConstants {
}
