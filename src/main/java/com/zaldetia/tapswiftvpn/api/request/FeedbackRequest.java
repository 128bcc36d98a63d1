/*
 * Setter-only request body that adds a feedback title and content to BaseRequest's fields; either
 * one stays null if not set.
 */
package com.zaldetia.tapswiftvpn.api.request;

import com.zaldetia.tapbaselib.api.request.BaseRequest;

/**
 * Body of POST /api/user/feedback.
 */
public class FeedbackRequest extends BaseRequest {
    private String title;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
