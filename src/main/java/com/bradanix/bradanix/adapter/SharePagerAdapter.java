/*
 * Pager adapter whose pages and tab icons come from string keys in `topItems`: "group", "chat" and
 * "documents". The three fragments are created once in the constructor and returned by `getItem`,
 * so the same key always yields the same instance. An unrecognised key falls back to the chat
 * fragment for the page but to the group icon for the tab. Page titles are null, so tabs are
 * identified only by the icons from `getDrawableId`.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.fragment.share.ShareChatFragment;
import com.bradanix.bradanix.fragment.share.ShareDocumentsFragment;
import com.bradanix.bradanix.fragment.share.ShareGroupListFragment;

import java.util.ArrayList;

public class SharePagerAdapter extends ImagePagerAdapter {

    private ShareGroupListFragment shareGroupListFragment;
    private ShareChatFragment shareChatFragment;
    private ShareDocumentsFragment shareDocumentFragment;
    /**
     * The empty initial list is replaced by the constructor argument. Its order sets the page
     * order and its size sets the page count.
     */
    ArrayList<String> topItems= new ArrayList<>();

    /**
     * Indexes 0, 1 and 2 pair with the keys "group", "chat" and "documents" in `getDrawableId`.
     */
    private static int[] ICONS= {R.drawable.menu_groups, R.drawable.menu_chat, R.drawable.icon_file};

    public SharePagerAdapter(FragmentManager fm, Context context, ArrayList<String> topItems) {
        super(fm);
        shareGroupListFragment=new ShareGroupListFragment();
        shareChatFragment=new ShareChatFragment();
        shareDocumentFragment=new ShareDocumentsFragment();
        this.topItems = topItems;
    }

    @Override
    public Fragment getItem(int i) {
        // Keys are matched with `equals`, so a null entry would throw here.
        if(topItems.get(i).equals("group")){
            return shareGroupListFragment;
        }else if(topItems.get(i).equals("chat")){
            return shareChatFragment;
        }else if(topItems.get(i).equals("documents")){
            return shareDocumentFragment;
        }
        return shareChatFragment;
    }

    @Override
    public int getCount() {
        return topItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public int getDrawableId(int position) {
        if(topItems.get(position).equals("group")){
            return ICONS[0];
        }else if(topItems.get(position).equals("chat")){
            return ICONS[1];
        }else if(topItems.get(position).equals("documents")){
            return ICONS[2];
        }
        return ICONS[0];
    }
}
