/*
 * Lets the user browse document folders and pick one as the share target. Each level is a
 * ShareDocumentsListFragment kept in fragmentsToPresent as a stack: opening a folder pushes a new
 * list and swaps it into the holder, the back button pops and shows the level below, and the root
 * level has no folder. The title, back button and add button reflect the top of the stack, and
 * done returns the top folder only if it allows adding.
 */
package com.bradanix.bradanix.fragment.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.documents.CreateDocumentActivity;
import com.bradanix.bradanix.activity.share.ShareActivity;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.documents.Folder;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ShareDocumentsFragment extends ServiceConsumerFragment {

    ImageButton addButton, backButton;
    TextView title;
    /**
     * Never empty once the view exists, since the root level is pushed first;
     * getLatestPresentedFragment depends on that.
     */
    ArrayList<ShareDocumentsListFragment> fragmentsToPresent = new ArrayList<>();
    FrameLayout fragmentHolder;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_share_documents, container, false);
        fragmentHolder = view.findViewById(R.id.fragmentHolder);
        addButton = view.findViewById(R.id.addButton);
        title = view.findViewById(R.id.title);
        backButton = view.findViewById(R.id.backButton);
        // Called after the views are looked up because it updates the title and buttons; the root
        // entry keeps a null parentFolder.
        addFragment(null);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CreateDocumentActivity.class);
                // The top level's folder becomes the parent of the new document, null at the root.
                intent.putExtra("parent", Parcels.wrap(fragmentsToPresent.get(fragmentsToPresent.size() - 1).parentFolder));
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button is invisible at the root, so this runs only with at least two
                // levels on the stack.
                backUpTheFragment();
            }
        });
        return view;
    }

    @Override
    public void loadData(boolean reload) {

    }

    @Override
    public void searchData(String newText, boolean reload) {

    }

    public void goToNextFragment (Folder folder) {
        addFragment(folder);
    }

    public void addFragment(Folder folder) {
        // Uses the activity's fragment manager, not a child manager, to fill fragmentHolder.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        ShareDocumentsListFragment fragment = new ShareDocumentsListFragment();
        fragment.parentFragment = this;
        if (folder != null) {
            fragment.parentFolder = folder;
        }
        transaction.replace(R.id.fragmentHolder, fragment);
        transaction.commit();
        // The stack is updated right away even though the commit is applied later, so the title
        // reads the new top.
        fragmentsToPresent.add(fragment);
        setTitleAndBackButton();
    }



    private void backUpTheFragment(){
        ShareDocumentsListFragment fragment;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The top level is dropped and the one below it, the same instance shown earlier, is put
        // back.
        fragmentsToPresent.remove(fragmentsToPresent.size() - 1);
        fragment = getLatestPresentedFragment();
        transaction.replace(R.id.fragmentHolder, fragment);
        setTitleAndBackButton();
        transaction.commit();
    }

    private void setTitleAndBackButton(){
        // Inside a folder the add button follows its edit permission and back is shown; at the
        // root add is always shown and back is hidden.
        if (getLatestPresentedFolder() != null){
            addButton.setVisibility(getLatestPresentedFolder().getPermissions().getEdit() ? View.VISIBLE : View.INVISIBLE );
            title.setText(getLatestPresentedFolder().getName());
            backButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            title.setText(R.string.label_rootFolder);
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    public void done() {
        // get latest folder
        if (getLatestPresentedFolder() != null && getLatestPresentedFolder().getPermissions().getAdd()) {
            doneClickPassedFilters(getLatestPresentedFolder().getId(), getLatestPresentedFolder().getName());
        }
        else {
            Utils.getAlertDialog(getContext(), getString(R.string.label_noPermissionToPublishDocument));
        }
    }

    private void doneClickPassedFilters(int folderID, String title) {
        Intent response = new Intent();
        response.putExtra("folderID", folderID);
        response.putExtra("category", ShareActivity.DOCUMENTS);
        response.putExtra("title", title);

        getActivity().setResult(Activity.RESULT_OK, response);
        getActivity().finish();
    }

    private Folder getLatestPresentedFolder(){
        return getLatestPresentedFragment().parentFolder;
    }

    private ShareDocumentsListFragment getLatestPresentedFragment(){
        return fragmentsToPresent.get(fragmentsToPresent.size() - 1);
    }
}
