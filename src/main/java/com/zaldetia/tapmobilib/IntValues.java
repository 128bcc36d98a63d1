/*
 * Holds two shared, mutable boxed Integer fields, zero and one.
 */
package com.zaldetia.tapmobilib;

public class IntValues {
    public static Integer zero = 0;
    public static Integer one = 1;
}
