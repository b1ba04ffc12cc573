/*
 * Displays a handbook chapter in a fragment, beside a drawer that lists the manual's chapters.
 * When the intent carries the root chapter and the manual, setData builds the list and the
 * fragment at once. Otherwise the manual is fetched by id and then its chapters. The top-level
 * chapter holding the selected chapter id becomes the root, the intent extras are rewritten,
 * setData runs, and the manual is saved through ManualsDao. Drawer taps either scroll within the
 * shown root chapter or switch to a new root chapter, update the title and have the fragment
 * reload from the network, or from Realm when offline.
 */
package com.bradanix.bradanix.activity.handbooks;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.ChaptersAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.ManualsDao;
import com.bradanix.bradanix.fragment.handbooks.ChapterDisplayFragment;
import com.bradanix.bradanix.model.handbooks.Chapter;
import com.bradanix.bradanix.model.handbooks.Manual;
import com.bradanix.bradanix.service.HandbookService;
import com.bradanix.bradanix.service.ServiceConsumer;

import io.realm.RealmList;

import org.parceler.Parcels;

public class ChapterDisplayActivity extends ServiceConsumerActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, INotificationReceiver {
    Manual manual;

    /**
     * Order string of the current root chapter, filled in by setData.
     */
    String order = "";
    /**
     * Id of the chapter to focus inside the root chapter; onGroupClick resets it to 0.
     */
    int selectedChapterId = 0;
    private ExpandableListView listView;
    private DrawerLayout mDrawerLayout;
    ChaptersAdapter adapter;
    Chapter rootChapter;
    ChapterDisplayFragment fragment;
    NotificationReceiver notificationReceiver;
    /**
     * Stays -1 when the intent has no id, and is replaced by the manual's own id whenever a root
     * chapter is available.
     */
    int manualId=-1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_display);
        manualId=getIntent().getIntExtra("manualId",-1);
        setupRegularActionBar(getString(R.string.label_handbooks), false);
        rootChapter = Parcels.unwrap(getIntent().getParcelableExtra("chapter"));
        selectedChapterId = getIntent().getIntExtra("selectedChapterId", 0);
        manual = Parcels.unwrap(getIntent().getParcelableExtra("manual"));
        getSupportActionBar().hide();

        ImageButton action = (ImageButton) findViewById(R.id.action);
        action.setImageResource(R.drawable.icon_drawer);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDrawerLayout and listView are assigned further down in onCreate, before any
                // click can arrive.
                if (!mDrawerLayout.isDrawerOpen(listView)) mDrawerLayout.openDrawer(listView);
                else mDrawerLayout.closeDrawer(listView);

            }
        });
        action.setColorFilter(Color.WHITE);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        listView = (ExpandableListView) findViewById(R.id.listView);

        adapter = new ChaptersAdapter(this);
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);
        mDrawerLayout.closeDrawer(listView);
        // A root chapter in the intent implies the manual is there too, since its id is read at
        // once.
        if (rootChapter!=null){
            manualId=manual.getId();

            setData();
        }
        else{
            getSingleManual();
        }

        notificationReceiver=new NotificationReceiver(this);
        registerReceiver(notificationReceiver, NotificationReceiver.handbooksFilter);

    }

    /**
     * Pushes the current root chapter, selected id and order into the fragment; the fragment must
     * already exist, which setData guarantees.
     */
    private void selectItem() {
        fragment.setRootChapter(rootChapter);
        fragment.setSelectedChapterId(selectedChapterId);
        fragment.setOrder(rootChapter.getOrderString());
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        selectedChapterId = adapter.getChild(groupPosition, childPosition).getId();
        mDrawerLayout.closeDrawer(listView);
        // Tapping a child of the root chapter already shown only scrolls to it, with no reload.
        if (adapter.getGroup(groupPosition).equals(rootChapter)) {
            selectItem();
            fragment.scrollToChapter(adapter.getChild(groupPosition, childPosition));
            // Returning false leaves the click unconsumed, so the list still handles it itself.
            return false;
        }
        rootChapter = adapter.getGroup(groupPosition);
        if (rootChapter.getIsIntroductionChapter()) setupRegularActionBar(getString(R.string.label_introduction), false);
        else setupRegularActionBar(rootChapter.getTitle(), false);

        selectItem();
        // Online, the fragment fetches the chapter; offline, it reads the stored copy from Realm.
        if (Utils.hasNetworkConnection(this)) fragment.loadChapter();
        else{
            fragment.loadChapterFromRealm();
        }
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        selectedChapterId = 0;
        if (adapter.getGroup(groupPosition).equals(rootChapter)) {
            selectItem();
            fragment.scrollToChapter(rootChapter);
            return false;
        }
        rootChapter = adapter.getGroup(groupPosition);
        if (rootChapter.getIsIntroductionChapter()) setupRegularActionBar(getString(R.string.label_introduction), false);
        else setupRegularActionBar(rootChapter.getTitle(), false);

        selectItem();
        if (Utils.hasNetworkConnection(this)) fragment.loadChapter();
        else{
            fragment.loadChapterFromRealm();
        }

        return false;

    }

    /**
     * The index in the manual's chapter list is used as the group position, so the adapter's
     * groups must follow that same order. A root at index 2 opens group 3.
     */
    public void openNextChapter() {
        onGroupClick(null, null, manual.getChapters().indexOf(rootChapter) + 1, 0);
    }

    public void openPreviousChapter() {
        onGroupClick(null, null, manual.getChapters().indexOf(rootChapter) - 1, 0);
    }

    public boolean hasNext() {
        // With 5 chapters, index 3 gives 3 < 4 (true) and index 4 gives false.
        return manual.getChapters().indexOf(rootChapter) < (manual.getChapters().size() - 1);
    }

    public boolean hasPrevious() {
        return manual.getChapters().indexOf(rootChapter) > 0;
    }

    private void setData(){
        if (rootChapter != null) {
            order = rootChapter.getOrderString();
            if (rootChapter.getIsIntroductionChapter()) setupRegularActionBar(getString(R.string.label_introduction), false);
            else setupRegularActionBar(rootChapter.getTitle(), false);
        }
        adapter.setManual(manual);
        listView.setAdapter(adapter);
        fragment = new ChapterDisplayFragment();
        // The fragment gets the intent extras, which getChapters rewrites beforehand with the
        // found chapter and manual.
        fragment.setArguments(getIntent().getExtras());
        // replace swaps out any earlier fragment, so reloadData can call setData again.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    private void getSingleManual(){
        HandbookService.instance.getSingleManual(manualId, new ServiceConsumer<Manual>(this) {
            @Override
            public void onPostExecute(Manual m) {
               manual=m;
               // Chapters are requested with the manualId field, not with an id read from the
               // returned manual.
               getChapters(manualId);


            }

            @Override
            public void onException(Exception e) {
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialogWithEvent(ChapterDisplayActivity.this, e.getLocalizedMessage(), getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
            }
        });

    }


    private void getChapters(int manualId){
        HandbookService.instance.getChapters(manualId, new ServiceConsumer<RealmList<Chapter>>(this) {
            @Override
            public void onPostExecute(RealmList<Chapter> chapters) {
                if (!active) return;
                manual.setChapters(chapters);
                if (manual.getChapters()!=null){
                    // Each top-level chapter matches if it is the selected one or contains it at
                    // any depth. If several match, the last one wins; if none match, rootChapter
                    // keeps its earlier value.
                    for (Chapter chapter: manual.getChapters()){
                        if (chapter.getId()==selectedChapterId){
                            rootChapter=chapter;
                        }
                        else{
                            if (isSelectedChapterFromThisParent(chapter.getChapters(), selectedChapterId)){
                                rootChapter=chapter;
                            }
                        }
                    }
                    // The extras are rewritten so the fragment that setData creates receives the
                    // resolved chapter and manual.
                    getIntent().putExtra("chapter", Parcels.wrap(rootChapter));
                    getIntent().putExtra("manual", Parcels.wrap(manual));

                    setData();
                }
                // The manual is saved even when no chapter list came back.
                ManualsDao.instance.saveManual(manual);

            }

            @Override
            public void onException(Exception e) {
                if (!active) return;
                hideProgressDialog();
                // Without a loaded manual there is nothing to show, so closing the alert finishes
                // the screen; otherwise only a plain alert appears.
                if (manual==null) {
                    Utils.getAlertDialogWithEvent(ChapterDisplayActivity.this, e.getLocalizedMessage(), getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                }
                else Utils.getAlertDialog(getContext(),e.getLocalizedMessage());
            }
        });
    }


    /**
     * Depth-first search that returns true on the first id match. For example, with [A(1, children
     * [B(5)])] and a selected id of 5, A does not match, the search recurses into [B], and it
     * returns true. The list must not be null, and an empty list gives false.
     */
    private boolean isSelectedChapterFromThisParent(RealmList<Chapter> chapters, int selectedChapterId){
        if (chapters.size()==0) return false;
        for(Chapter ch: chapters){
            if (ch.getId()==selectedChapterId){
                return true;
            }
            if (ch.getChapters()!=null && ch.getChapters().size()>0){
                if (isSelectedChapterFromThisParent(ch.getChapters(), selectedChapterId)) return true;
            }
        }
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(notificationReceiver);
    }
    @Override
    public void reloadData(Object object) {
        Bundle bundle=(Bundle)object;
        int id=bundle.getInt("id",0);
        boolean toDelete = bundle.getBoolean("delete");
        // Only a delete notification for this manual closes the screen. Any other notification,
        // including deletes of other manuals, rebuilds through setData or fetches again.
        if(id==manualId && toDelete){
           finish();
        } else {
            if (rootChapter!=null){
                manualId=manual.getId();

                setData();
            }
            else{
                getSingleManual();
            }
        }
    }

}
