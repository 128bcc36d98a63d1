/*
 * Reads the package's signing certificates through GET_SIGNATURES and hex-encodes the SHA-1 of
 * each one.
 */
package com.zaldetia.tapbaselib.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * SHA-1 of the package's signing certificates, as lower-case hex ("" when it has none).
 */
public class AppSignatureUtil {
    /**
     * A package that isn't installed throws NameNotFoundException to the caller.
     */
    public static String get(PackageManager pm, String packageName) throws Exception {
        PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        StringBuilder sb = new StringBuilder();
        if (info.signatures != null) {
            for (Signature signature : info.signatures) {
                // A fresh digest per certificate keeps the hashes apart. Each adds 40 hex
                // characters with no separator, so two certificates give an 80-character string.
                for (byte b : MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())) {
                    sb.append(String.format("%02x", b));
                }
            }
        }
        return sb.toString();
    }
}
