package com.zaldetia.tapbaselib.models;

/**
 * The reportUserStatus answer. No caller reads a field of it.
 */
public class UserStatus {
}
