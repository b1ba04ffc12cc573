/*
 * Builds a chat's display title from its participants, leaving out the signed-in user held by
 * UserSingleton, and can write it into a view's name field.
 */
package com.bradanix.bradanix.business;

import android.view.View;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.singletons.UserSingleton;

import java.util.List;

public class ChatBean {
    public static ChatBean instance = new ChatBean();

    private ChatBean() {
    }

    /**
     * Mutates the caller's list by removing the first element equal to the current user. Breaking
     * right after the remove stops the for-each loop from going on over a modified list.
     */
    public String createChatTitle(List<User> list) {
        if (list == null) {
            return "-";
        }
        for (User user : list) {
            if (user != null && UserSingleton.instance.getUserData() != null && user.equals(UserSingleton.instance.getUserData())) {
                list.remove(user);
                break;
            }
        }
        return createTitle(list);
    }

    public void createChatTitleWithoutCurrentUser(List<User> list, View view) {
        ((TextView) view.findViewById(R.id.name)).setText(createChatTitle(list));
    }

    /**
     * An empty list means only the current user is left, so their own name is used, and one person
     * gives that person's full name. More people give first words joined by commas, so "Alpha
     * One", "Beta Two" becomes "Alpha, Beta". A null first name starts the title as "-", and later
     * null names are skipped.
     */
    private String createTitle(List<User> list) {
        String title;
        String placeholder = "-";
        if (list.size() == 0) {
            return UserSingleton.instance.getUserData().getName();
        }
        if (list.size() == 1) {
            return list.get(0).getName();
        }
        if (list.size() > 1) {
            title = placeholder;
            if (list.get(0).getName() != null) {
                try {
                    // split yields no parts for a name made only of spaces, so [0] throws and the
                    // whole name is used. The loop below handles the same case with its length
                    // check.
                    title = list.get(0).getName().split(" ")[0];
                } catch (Exception e) {
                    title = list.get(0).getName();
                }
            }
            int i = 1;
            while (i < list.size()) {
                title = list.get(i).getName() != null ? !(list.get(i).getName().split(" ").length > 0) ? title + ", " + list.get(i).getName() : title + ", " + list.get(i).getName().split(" ")[0] : title;
                i++;
            }
        } else {
            title = placeholder;
        }
        return title;
    }
}
