package com.zaldetia.tapbaselib.event;

import com.zaldetia.tapbaselib.models.User;

/**
 * Posted on EventBus when a login ends. user is null on failure.
 */
public class LoginEvent {
    private final boolean success;
    private final User user;

    public LoginEvent(boolean success, User user) {
        this.success = success;
        this.user = user;
    }

    public boolean isSuccess() {
        return success;
    }

    public User getUser() {
        return user;
    }
}
