/*
 * Request body holding one item id, which only the constructor sets.
 */
package com.zaldetia.tapbaselib.api.request;

public class AiPopRequest extends BaseRequest {
    private int itemId;

    public AiPopRequest(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }
}
