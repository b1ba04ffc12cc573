/*
 * Shows one level of a document tree as a list of folders followed by files, for picking something
 * to share. loadData requests the folders, replaces the shared documents list and, when a parent
 * is set, chains into loadFiles, which appends that folder's files before the load is finished.
 * The isLoading flag is set at the start of that chain and cleared on each path that ends it.
 * onCreateView must run before any load, since the loaders use the refresh layout and adapter it
 * creates. It also registers a reload receiver, which onDestroyView unregisters. Tapping a folder
 * hands it to the enclosing ShareDocumentsFragment for navigation.
 */
package com.bradanix.bradanix.fragment.share;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.adapter.DocumentsListAdapter;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.DetailsPopupView;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.documents.File;
import com.bradanix.bradanix.model.documents.Folder;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.service.DocumentsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDocumentsListFragment extends ServiceConsumerFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, IReloadData {
    public DetailsPopupView popupView;
    ListView listView;
    View view;
    DocumentsListAdapter adapter;
    /**
     * Set true when the folder request starts and cleared only when the folder or file step ends;
     * while it is true, loadData just stops the spinner and returns.
     */
    boolean isLoading = false;
    SwipeRefreshLayout refreshLayout;
    List<Group> groups = new ArrayList<>();
    /**
     * Holds Folder and File objects together, folders first and files appended after them; the
     * same list instance is given to the adapter.
     */
    List<Object> documents = new ArrayList<>();
    int responseCount = 0;
    Fragment parentFragment;
    NotificationReceiver receiver;
    ReloadData broadcastReceiver;
    Folder parentFolder;
    /**
     * -1 means no parent parameter is sent, Integer.MAX_VALUE selects the shared-items listing,
     * and any other value is used as the parent id when parentFolder is null.
     */
    int folderId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_share_documents_list, container, false);
        listView = view.findViewById(R.id.listView);

        // The adapter is bound to the documents list before the first load, so the list shows
        // empty until the request returns.
        adapter = new DocumentsListAdapter(getContext(), parentFolder, true);
        adapter.setDocuments(documents);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();

        // Registered here and unregistered in onDestroyView; each creation of the view must be
        // matched by one destruction, or the receiver is registered twice.
        broadcastReceiver = new ReloadData(this);
        getActivity().registerReceiver(broadcastReceiver, NotificationReceiver.documentsFilter);

        refreshLayout = view.findViewById(R.id.refresher);
        refreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        loadData(true);
        return view;
    }

    @Override
    public void loadData(boolean refresh) {
        if (isLoading) {
            refreshLayout.setRefreshing(false);
            return;
        }
        refreshLayout.isRefreshing();
        isLoading = true;

        Map<String, Object> params = new HashMap<>();

        // Worked cases: parentFolder with id 12 sends parent=12; no parentFolder and folderId 7
        // sends parent=7; no parentFolder and folderId -1 sends no parent, so the top level is
        // listed.
        if (parentFolder != null && folderId != 0)
            params.put("parent", "" + ((parentFolder != null) ? parentFolder.getId() : folderId));

        if (parentFolder == null && folderId != -1)
            params.put("parent", "" +folderId);

        // Integer.MAX_VALUE marks the shared-items listing
        if (folderId == Integer.MAX_VALUE) {
            params.remove("parent");
            params.put("sharesOnly", true);
        }

        DocumentsService.instance.getFolders(params, new ServiceConsumer<APIResult>(getContext()) {
            @Override
            public void onPostExecute(APIResult result) {

                // Folders replace the previous contents, so a refresh never duplicates entries;
                // files are added afterwards by loadFiles.
                documents.clear();
                if(result != null && result.getData() != null) {
                    List<Folder> folders = new CustomObjectMapper().convertValue(result.getData(), new TypeReference<List<Folder>>() {
                    });
                    documents.addAll(folders);
                } else
                    documents.clear();

                adapter.setDocuments(documents);
                // Files are only requested below a parent; at the top level (no parentFolder and
                // folderId -1) the load ends here with folders only.
                if( parentFolder != null && parentFolder.getId() != 0 || folderId != -1 ) {
                    loadFiles();
                } else {
                    adapter.notifyDataSetChanged();
                    isLoading = false;
                    hideProgressDialog();
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onException(Exception ex) {
                // Returns without touching the views when the fragment is no longer active.
                if (!active) return;
                // Inside a folder the message is shown with an OK button whose handler does
                // nothing; at the top level a plain alert is used.
                if (folderId > -1) {
                    Utils.getAlertDialogWithEvent(getContext(), ex.getLocalizedMessage(), getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }
                    );
                } else
                    Utils.getAlertDialog(getContext(), ex.getLocalizedMessage());
                adapter.notifyDataSetChanged();
                isLoading = false;
                hideProgressDialog();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadFiles() {
        HashMap<String, Object> params = new HashMap<>();
                // Uses the same parent choice as loadData: the parentFolder id when there is one,
                // otherwise folderId.
                int parentId = (parentFolder == null) ? folderId : parentFolder.getId();

        // The shared-items listing has no file request, so the load chain ends here with the
        // folders already shown.
        if (folderId == Integer.MAX_VALUE) {
            adapter.notifyDataSetChanged();
            isLoading = false;
            hideProgressDialog();
            refreshLayout.setRefreshing(false);
            return;
        }

        DocumentsService.instance.getFiles(parentId, params, new ServiceConsumer<APIResult>(getContext()) {
            @Override
            public void onPostExecute(APIResult result) {

                // Files are appended after the folders; on an empty result the folders from the
                // previous step stay in the list.
                if(result != null && result.getData() != null) {
                    ArrayList<File> files = new CustomObjectMapper().convertValue(result.getData(), new TypeReference<ArrayList<File>>() {
                    });
                    documents.addAll(files);
                    adapter.setDocuments(documents);
                }
                adapter.notifyDataSetChanged();
                isLoading = false;
                hideProgressDialog();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onException(Exception ex) {
                if (!active) return;
                Utils.getAlertDialog(getContext(), ex.getLocalizedMessage());
                adapter.notifyDataSetChanged();
                isLoading = false;
                hideProgressDialog();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Only folders lead anywhere; tapping a file does nothing. parentFragment must be a
        // ShareDocumentsFragment, or the cast fails.
        if (adapter.getItem(position) instanceof Folder) {
            if(parentFragment != null)
                ((ShareDocumentsFragment)parentFragment).goToNextFragment((Folder) adapter.getItem(position));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Starts a load when five or fewer rows remain below the visible ones: with 30 rows, first
        // visible 20 and 6 visible, 30 - 26 = 4, so a load runs if more data exists.
        if (((totalItemCount - (firstVisibleItem + visibleItemCount)) <= 5)
                && hasMoreData()
                && !isLoading)
            loadData(false);

    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void searchData(String query, boolean refresh) {

    }
}
