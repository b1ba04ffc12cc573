/*
 * Shows one manual's chapters as an expandable tree and opens the chosen chapter in
 * ChapterDisplayActivity. Online, it fetches the manual first and then its chapters, prepends an
 * introduction chapter made from the manual's own paragraphs, and saves the result through
 * ManualsDao. Offline, it shows the saved copy. The tree is rebuilt from scratch after each load.
 * A handbook broadcast either closes the screen, when this manual was deleted, or triggers a
 * reload.
 */
package com.bradanix.bradanix.activity.handbooks;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.ManualsDao;
import com.bradanix.bradanix.expendableRecyclerTreeView.ChapterNode;
import com.bradanix.bradanix.expendableRecyclerTreeView.ChapterNodeBinder;
import com.bradanix.bradanix.model.handbooks.Chapter;
import com.bradanix.bradanix.model.handbooks.Manual;
import com.bradanix.bradanix.service.HandbookService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.parceler.Parcels;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewAdapter;

public class ExpendableChaptersActivity extends ServiceConsumerActivity implements INotificationReceiver {
    Manual manual;
    /**
     * -1 means no manual id was passed.
     */
    int manualId = -1;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    ChapterNodeBinder chapterNodeBinder;
    NotificationReceiver notificationReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expendable_chapters);
        getSupportActionBar().hide();

        manualId = getIntent().getIntExtra("manualId", -1);
        manual = Parcels.unwrap(getIntent().getParcelableExtra("manual"));
        // An explicit manualId extra wins; the manual's own id is used only when that extra is
        // absent.
        if (manual != null && manualId == -1) {
            manualId = manual.getId();
        }
        setupRegularActionBar(manual != null ? manual.getTitle() : getString(R.string.label_handbooks), true);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresher);
        refreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // a tap on a chapter's name opens it; a tap beside it expands or collapses its sub-chapters
        chapterNodeBinder = new ChapterNodeBinder(this);
        chapterNodeBinder.setCustomButtonListener(new ChapterNodeBinder.customButtonListener() {
            @Override
            public void onButtonClickListener(int chapterId, int rootId) {
                openChapter(chapterId, rootId);
            }
        });

        loadData();

        notificationReceiver = new NotificationReceiver(this);
        registerReceiver(notificationReceiver, NotificationReceiver.handbooksFilter);
    }

    private void loadData() {
        // Offline with nothing saved for this id, the screen keeps whatever it shows and only the
        // refresh spinner stops.
        if (Utils.hasNetworkConnection(this)) {
            getSingleManual();
        } else {
            Manual savedManual = ManualsDao.instance.getManual(manualId);
            if (savedManual != null) {
                manual = savedManual;
                addIntroductionChapter();
                showChapters();
            }
            refreshLayout.setRefreshing(false);
        }
    }

    private void getSingleManual() {
        HandbookService.instance.getSingleManual(manualId, new ServiceConsumer<Manual>(this) {
            @Override
            public void onPostExecute(Manual m) {
                // The callback does nothing once the consumer's active flag is off.
                if (!active) return;
                manual = m;
                setupRegularActionBarTitle(manual.getTitle());
                // Chapters are requested only after the manual arrives, because their callback
                // stores them on that manual.
                getChapters();
            }

            @Override
            public void onException(Exception e) {
                if (!active) return;
                showError(e);
            }
        });
    }

    private void getChapters() {
        HandbookService.instance.getChapters(manualId, new ServiceConsumer<RealmList<Chapter>>(this) {
            @Override
            public void onPostExecute(RealmList<Chapter> chapters) {
                if (!active) return;
                manual.setChapters(chapters);
                // The introduction is added before saving, so the stored copy already starts with
                // it. An offline load then finds it at index 0 and does not add a second one.
                addIntroductionChapter();
                showChapters();
                ManualsDao.instance.saveManual(manual);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onException(Exception e) {
                if (!active) return;
                showError(e);
            }
        });
    }

    private void showError(Exception e) {
        refreshLayout.setRefreshing(false);
        // With no manual to show, the dialog's button closes the screen; otherwise the current
        // tree stays and only the message is shown.
        if (manual == null) {
            Utils.getAlertDialogWithEvent(this, e.getLocalizedMessage(), getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
        } else {
            Utils.getAlertDialog(this, e.getLocalizedMessage());
        }
    }

    // the manual's own text (its paragraphs) is shown as a first chapter, "Introduction"
    private void addIntroductionChapter() {
        // A manual without paragraphs gets no introduction.
        if (manual.getParagraphs() == null || manual.getParagraphs().size() == 0) {
            return;
        }
        if (manual.getChapters() == null) {
            manual.setChapters(new RealmList<Chapter>());
        }
        if (manual.getChapters().size() > 0 && manual.getChapters().get(0).getIsIntroductionChapter()) {
            return;
        }
        Chapter introduction = new Chapter();
        // no chapter has a negative id, so this one can't clash with a real chapter
        introduction.setId(-manual.getId());
        introduction.setTitle(manual.getTitle());
        introduction.setParagraphs(manual.getParagraphs());
        introduction.setIsIntroductionChapter(true);
        manual.getChapters().add(0, introduction);
    }

    private void showChapters() {
        // Each top-level chapter becomes a root whose chapterId and rootId are both its own id, at
        // level 0. With an introduction, it is "1." and the first real chapter is "2.".
        List<TreeNode> roots = new ArrayList<>();
        if (manual.getChapters() != null) {
            int chapterNumber = 0;
            for (Chapter chapter : manual.getChapters()) {
                chapterNumber++;
                // numbered as ChapterDisplayActivity's chapter list numbers them
                chapter.setOrderString(chapterNumber + ".");
                String name = chapter.getIsIntroductionChapter() ? getString(R.string.label_introduction) : chapter.getTitle();
                TreeNode<ChapterNode> root = new TreeNode<>(new ChapterNode(name, chapter.getId(), chapter.getId(), 0));
                addSubChapters(root, chapter, chapter.getId(), 1);
                roots.add(root);
            }
        }

        // A new adapter each time means any expanded branches collapse after a reload.
        TreeViewAdapter adapter = new TreeViewAdapter(roots, Arrays.asList(chapterNodeBinder));
        adapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
            @Override
            public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder) {
                // Only nodes without sub-chapters open on a tap; returning false for the others
                // leaves the tap to the adapter's expand and collapse.
                if (node.isLeaf()) {
                    ChapterNode chapterNode = (ChapterNode) node.getContent();
                    openChapter(chapterNode.getChapterId(), chapterNode.getRootId());
                    return true;
                }
                return false;
            }

            @Override
            public void onToggle(boolean isExpand, RecyclerView.ViewHolder holder) {
                ((ChapterNodeBinder.ViewHolder) holder).getArrow().animate().rotation(isExpand ? 90 : 0).start();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Walks the sub-chapters depth-first, giving every descendant the top-level chapter's id as
     * rootId and its depth as level; a sub-sub-chapter has level 2.
     */
    private void addSubChapters(TreeNode<ChapterNode> parent, Chapter chapter, int rootId, int level) {
        if (chapter.getChapters() == null) {
            return;
        }
        for (Chapter subChapter : chapter.getChapters()) {
            TreeNode<ChapterNode> node = new TreeNode<>(new ChapterNode(subChapter.getTitle(), subChapter.getId(), rootId, level));
            addSubChapters(node, subChapter, rootId, level + 1);
            parent.addChild(node);
        }
    }

    private void openChapter(int chapterId, int rootId) {
        Chapter rootChapter = null;
        // Looks up rootId only among the top-level chapters, which is where showChapters and
        // addSubChapters take it from.
        for (Chapter chapter : manual.getChapters()) {
            if (chapter.getId() == rootId) {
                rootChapter = chapter;
            }
        }
        Intent intent = new Intent(this, ChapterDisplayActivity.class);
        intent.putExtra("manualId", manualId);
        intent.putExtra("selectedChapterId", chapterId);
        intent.putExtra("chapter", Parcels.wrap(rootChapter));
        intent.putExtra("manual", Parcels.wrap(manual));
        startActivity(intent);
    }

    @Override
    public void reloadData(Object object) {
        Bundle bundle = (Bundle) object;
        // The broadcast finishes this screen only when it deletes this manual; any other handbook
        // notification reloads it.
        int id = bundle.getInt("id", 0);
        boolean toDelete = bundle.getBoolean("delete");
        if (id == manualId && toDelete) {
            finish();
        } else {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(notificationReceiver);
    }
}
