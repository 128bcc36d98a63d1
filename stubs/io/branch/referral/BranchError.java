// Stand-in for the Branch SDK's error type (io.branch.referral.BranchError); the stand-in Branch never makes one.
package io.branch.referral;

public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
