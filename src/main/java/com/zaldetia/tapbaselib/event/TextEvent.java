package com.zaldetia.tapbaselib.event;

/**
 * Posted on EventBus after a token refresh; text is the new token.
 */
public class TextEvent {
    private final String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
