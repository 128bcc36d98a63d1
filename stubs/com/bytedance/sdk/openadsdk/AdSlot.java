// Stand-in for Pangle's AdSlot: the code id and express view size of a request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;
    final float expressWidth, expressHeight;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        expressWidth = b.expressWidth;
        expressHeight = b.expressHeight;
    }

    /**
     * Keeps only the code id and express size; Pangle's builder also sets ad count and image size.
     */
    public static class Builder {
        private String codeId;
        private float expressWidth, expressHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
