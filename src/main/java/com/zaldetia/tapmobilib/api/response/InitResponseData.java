package com.zaldetia.tapmobilib.api.response;

/**
 * Data of the initReq answer. No caller reads a field of it.
 */
public class InitResponseData {
}
