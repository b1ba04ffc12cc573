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

    private String createTitle(List<User> list) {
        String str;
        String str2 = "-";
        if (list.size() == 0) {
            return UserSingleton.instance.getUserData().getName();
        }
        if (list.size() == 1) {
            return list.get(0).getName();
        }
        if (list.size() > 1) {
            str = str2;
            if (list.get(0).getName() != null) {
                try {
                    str = list.get(0).getName().split(" ")[0];
                } catch (Exception e) {
                    str = list.get(0).getName();
                }
            }
            int i = 1;
            while (i < list.size()) {
                str = list.get(i).getName() != null ? !(list.get(i).getName().split(" ").length > 0) ? str + ", " + list.get(i).getName() : str + ", " + list.get(i).getName().split(" ")[0] : str;
                i++;
            }
        } else {
            str = str2;
        }
        return str;
    }
}
