package com.zaldetia.tapbaselib.models;

/**
 * One entry of the appDrainage list. No caller reads a field of it.
 */
public class AppDrainage {
}
