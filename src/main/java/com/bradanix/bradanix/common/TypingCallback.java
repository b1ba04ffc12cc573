/*
 * Receives the current list of typing participants whenever that set changes.
 */
package com.bradanix.bradanix.common;

import com.bradanix.bradanix.model.user.User;

import java.util.ArrayList;

public interface TypingCallback {
    void usersTyping(ArrayList<User> users);
}
