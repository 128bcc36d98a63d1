/*
 * Holds the JSON media type string shared by the API package.
 */
package com.zaldetia.tapbaselib.api;

public class Constants {
    // 请求体的格式，固定为 "application/json; charset=utf-8"
    public static String MediaTypeJson = "application/json; charset=utf-8";
}
