/*
 * Keeps the user accounts as one JSON string in private SharedPreferences and reads and rewrites
 * the whole list on each change. Adding, replacing and deleting match accounts by userId together
 * with domain, but the single-account lookup matches by userId alone. Each write goes through Gson
 * and a synchronous commit.
 */
package com.bradanix.bradanix.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradanix.bradanix.model.user.Users;
import com.bradanix.bradanix.singletons.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UserDao
{
    public static UserDao instance = new UserDao();

    /**
     * Reassigned on every read and write; they carry no state between calls.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    private static final String PREFERENCE_NAME = "UserSessionPreferencesoriginal";
    private static final String USER_ACCOUNTS = "userAccounts";

    private UserDao()
    {

    }

    /**
     * Appends only if no stored account has the same userId and domain; an account whose id is
     * null always passes the check and is appended.
     */
    public void saveUsers(Users user)
    {
        if(!checkUser(user))
        {
            List<Users> users = getUsers();
            users.add(user);
            String json = new Gson().toJson(users);
            preferences = MyApplication.getContext().getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
            preferencesEditor = preferences.edit();
            preferencesEditor.putString(USER_ACCOUNTS, json);
            // commit writes synchronously, so a following getUsers sees the new list.
            preferencesEditor.commit();
        }
    }

    private void saveUsers(List<Users> users)
    {
        String json = new Gson().toJson(users);
        preferences = MyApplication.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        preferencesEditor.putString(USER_ACCOUNTS, json);
        preferencesEditor.commit();
    }

    /**
     * Removes the first matching account and appends the new one, so an updated account moves to
     * the end of the list; with no match it is simply appended.
     */
    public void replaceUsers(Users user)
    {
        List<Users> users = getUsers();
        for(int i = 0; i < users.size(); i++)
        {
            if(users.get(i).getUserId().equals(user.getUserId()) && users.get(i).getDomain().equals(user.getDomain()))
            {
                users.remove(i);
                break;
            }
        }
        users.add(user);
        saveUsers(users);
    }

    public List<Users> getUsers()
    {
        preferences = MyApplication.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences.getString(USER_ACCOUNTS, "");
        // A missing key yields the empty default, which Gson parses to null; that case becomes an
        // empty list below.
        List<Users> users = gson.fromJson(json, new TypeToken<ArrayList<Users>>(){}.getType());

        if(users != null)
        {
            return users;
        }
        else
        {
            return new ArrayList<Users>();
        }
    }

    public Users getUsers(int userId)
    {
        List<Users> users = getUsers();
        for(int i = 0; i < users.size(); i++)
        {
            // Comparing string forms matches by value whatever the id's type; domain is ignored
            // and the first account with that id wins, e.g. with two accounts of userId 5 on
            // different domains the earlier one is returned.
            if(String.valueOf(users.get(i).getUserId()).equals(String.valueOf(userId)))
            {
                return users.get(i);
            }
        }
        return null;
    }

    public void deleteUser(Users user)
    {
        List<Users> users = getUsers();
        // Only the first match is removed, and storage is rewritten only when a match is found.
        for(int i = 0; i < users.size(); i++)
        {
            if(users.get(i).getUserId().equals(user.getUserId()) && users.get(i).getDomain().equals(user.getDomain()))
            {
                users.remove(i);
                saveUsers(users);
                break;
            }
        }

    }

    private boolean checkUser(Users user)
    {
        // Tests getId here, while the loop below matches on getUserId.
        if(user.getId() == null)
        {
            return false;
        }
        List<Users> users = getUsers();
        for(int i = 0; i < users.size(); i++)
        {
            // Stored entries that are null or lack a userId are skipped instead of compared.
            if(users.get(i) != null && users.get(i).getUserId() != null)
            {
                if(users.get(i).getUserId().equals(user.getUserId()) && users.get(i).getDomain().equals(user.getDomain()))
                {
                    return true;
                }
            }
        }
        return false;
    }

}
