// Stand-in for IronSource's IronSourceError: code and message of a failed load or show.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * errorCode is stored but has no getter here, unlike the real class's getErrorCode().
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
