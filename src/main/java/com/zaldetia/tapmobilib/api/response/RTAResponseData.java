package com.zaldetia.tapmobilib.api.response;

/**
 * Data of the rtaRequest answer. No caller reads a field of it.
 */
public class RTAResponseData {
}
