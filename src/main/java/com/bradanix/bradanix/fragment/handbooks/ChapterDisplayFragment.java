/*
 * Shows one handbook chapter and all its nested subchapters as a single scrolling column of
 * headings and paragraphs, and lets the user over-scroll past the top or bottom to open the
 * previous or next chapter. onCreateView reads the chapter and selected id from the arguments,
 * wires the bounce listeners and builds the arrow animations, then loads from HandbookService when
 * online or from ManualsDao when offline. Both load paths flatten the chapter tree with
 * fillChapterMap, render it, and then decide whether the bottom arrows should pulse. The host must
 * be a ChapterDisplayActivity, because navigation and the hasNext/hasPrevious checks cast
 * getActivity() to it.
 */
package com.bradanix.bradanix.fragment.handbooks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
import com.bradanix.bradanix.activity.handbooks.ChapterDisplayActivity;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.TextViewLinkHandler;
import com.bradanix.bradanix.common.URLParser;
import com.bradanix.bradanix.common.UlTagHandler;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.CustomScrollView;
import com.bradanix.bradanix.dao.ManualsDao;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.handbooks.Chapter;
import com.bradanix.bradanix.model.handbooks.Paragraph;
import com.bradanix.bradanix.service.HandbookService;
import com.bradanix.bradanix.service.ServiceConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollState;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter;

import org.parceler.Parcels;

public class ChapterDisplayFragment extends ServiceConsumerFragment implements CustomScrollView.ScrollViewListener {

    private LayoutInflater inflater;
    private Chapter rootChapter;
    private LinearLayout contentLayout;
    private View arrowBottomLeft;
    private View arrowBottomRight;
    private View arrowTopRight;
    private View arrowTopLeft;
    private TextView previousChapter;
    private TextView nextChapter;
    /**
     * Insertion-ordered; fillChapterMap clears it and stores a single entry, the root chapter
     * mapped to all its descendants in depth-first order, so the render loops run once.
     */
    private Map<Chapter, List<Chapter>> chapters = new LinkedHashMap<>();
    private View rootView;
    /**
     * Numbering prefix of the root chapter; putAllSubordinatesToList extends it per level and
     * getLevel counts its digits.
     */
    private String order = "";
    private CustomScrollView scrollView;
    private TranslateAnimation bottomAnimation;
    /**
     * Heading whose chapter id equals selectedChapterId, found while rendering; when it stays null
     * the initial scroll goes to the top.
     */
    private View targetView;
    /**
     * Zero when the argument is absent.
     */
    private int selectedChapterId = 0;
    private TranslateAnimation topAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapter_display, container, false);
        // The arguments must hold a Parceler-wrapped "chapter"; any values set through the setters
        // below are overwritten here.
        rootChapter = Parcels.unwrap(getArguments().getParcelable("chapter"));
        // Kept because the chapter returned by the service or the DAO replaces rootChapter, and
        // fillChapterMap reapplies this prefix to it.
        order = rootChapter.getOrderString();
        selectedChapterId = getArguments().getInt("selectedChapterId", 0);
        this.inflater = inflater;
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content);
        scrollView = (CustomScrollView) rootView.findViewById(R.id.scrollView);
        previousChapter = (TextView) rootView.findViewById(R.id.previousChapter);
        nextChapter = (TextView) rootView.findViewById(R.id.nextChapter);
        arrowBottomLeft = rootView.findViewById(R.id.arrowBottomLeft);
        arrowBottomRight = rootView.findViewById(R.id.arrowBottomRight);
        arrowTopLeft = rootView.findViewById(R.id.arrowTopLeft);
        arrowTopRight = rootView.findViewById(R.id.arrowTopRight);
        // The top arrows are turned upside down relative to the bottom arrows, so they point the
        // other way.
        arrowTopLeft.animate().rotationBy(180);
        arrowTopRight.animate().rotationBy(180);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displaymetrics);

        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        // This decorator's listeners show the chapter labels while dragging and trigger the
        // chapter switch on release.
        VerticalOverScrollBounceEffectDecorator decor = new VerticalOverScrollBounceEffectDecorator(new ScrollViewOverScrollDecorAdapter(scrollView));


        decor.setOverScrollUpdateListener(new IOverScrollUpdateListener() {
            @Override
            public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
                // A positive offset is a pull at the top; opacity grows with it, e.g. offset 50
                // gives alpha 0.5, and 100 gives the full opacity the state listener requires.
                if (offset > 0 && ((ChapterDisplayActivity) getActivity()).hasPrevious()) {
                    previousChapter.setVisibility(View.VISIBLE);
                    previousChapter.setAlpha(offset/100);
                    arrowTopLeft.setAlpha(offset/100);
                    arrowTopRight.setAlpha(offset/100);
                    startTopAnimation();
                } else if (offset < 0 && ((ChapterDisplayActivity)getActivity()).hasNext()){
                    nextChapter.setVisibility(View.VISIBLE);
                    nextChapter.setAlpha(-offset/100);
                } else {
                    nextChapter.setVisibility(View.INVISIBLE);
                    previousChapter.setVisibility(View.INVISIBLE);
                    stopTopAnimation();
                }
            }
        });

        decor.setOverScrollStateListener(new IOverScrollStateListener() {
            @Override
            public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState) {
                // Switch chapters once a full over-scroll is released
                if (newState == IOverScrollState.STATE_BOUNCE_BACK) {
                    // Switching needs the matching label visible and fully opaque at release, so a
                    // short drag bounces back without changing chapter; oldState must be 1 for
                    // previous and 2 for next.
                    if(oldState == 1 && previousChapter.getAlpha() >= 1 && previousChapter.getVisibility() == View.VISIBLE) {
                        ((ChapterDisplayActivity) getActivity()).openPreviousChapter();
                    } else if (oldState == 2 && nextChapter.getAlpha() >= 1 && nextChapter.getVisibility() == View.VISIBLE){
                        ((ChapterDisplayActivity) getActivity()).openNextChapter();
                    }
                }
            }
        });

        scrollView.setScrollViewListener(this);

        // Moves the arrow down by a quarter of its own height over one second, then back,
        // repeating until cancelled.
        bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.25f);
        bottomAnimation.setDuration(1000);
        bottomAnimation.setRepeatCount(Animation.INFINITE);
        bottomAnimation.setRepeatMode(Animation.REVERSE);

        // Mirror of the bottom animation, moving up by a quarter of the arrow's height.
        topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -0.25f);
        topAnimation.setDuration(1000);
        topAnimation.setRepeatCount(Animation.INFINITE);
        topAnimation.setRepeatMode(Animation.REVERSE);

        // Online, the chapter is fetched and cached; offline, the cached copy is shown.
        if (Utils.hasNetworkConnection(getContext())) {
            loadChapter();
        } else {
            loadChapterFromRealm();
        }

        return rootView;
    }


    /**
     * Replaces rootChapter with the stored copy by id; setupAnimation waits 500 ms because
     * canScroll reads view heights, which are zero before the new views are laid out.
     */
    public void loadChapterFromRealm() {
        rootChapter = ManualsDao.instance.getChapter(rootChapter.getId());
        fillChapterMap(rootChapter);
        displayChapter();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupAnimation();
            }
        },500);
    }

    /**
     * Introduction chapters are rendered from the chapter already in the arguments with no
     * request, and setupAnimation runs at once rather than after a delay.
     */
    public void loadChapter() {
        if (rootChapter.getIsIntroductionChapter()) {
            stopBottomAnimation();
            showProgressDialog(rootView);
            fillChapterMap(rootChapter);
            displayIntroductionChapter();
            ManualsDao.instance.saveChapter(rootChapter);
            hideProgressDialog();
            setupAnimation();
        } else {
            stopBottomAnimation();
            showProgressDialog(rootView);
            // The callback replaces rootChapter with the fetched chapter before flattening and
            // rendering it, then caches it.
            HandbookService.instance.getSingleChapter(rootChapter.getId(), new ServiceConsumer<Chapter>(getContext()) {
                @Override
                public void onPostExecute(Chapter chapter) {
                    rootChapter = chapter;
                    fillChapterMap(chapter);
                    ChapterDisplayFragment.this.hideProgressDialog();
                    displayChapter();
                    ManualsDao.instance.saveChapter(chapter);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setupAnimation();
                        }
                    },500);
                }
            });
        }
    }

    /**
     * Bottom arrows pulse here only when the content fits without scrolling and a next chapter
     * exists; scrollable content is handled by onScrollChanged. The null check precedes the cast,
     * so a detached fragment just stops the arrows.
     */
    private void setupAnimation() {
        if (canScroll(scrollView) || getActivity() == null || !((ChapterDisplayActivity)getActivity()).hasNext()) {
            stopBottomAnimation();
        } else startBottomAnimation();
    }

    /**
     * Each heading is followed by its paragraphs, root first and then descendants depth-first; the
     * scroll to the selected heading waits 300 ms for layout so getTop is known.
     */
    private void displayChapter() {
        contentLayout.removeAllViews();
        targetView = null;
        for (final Map.Entry<Chapter, List<Chapter>> entry : chapters.entrySet()) {
            addTextViewToLayout(entry.getKey());
            showParagraph(entry.getKey());
            for (Chapter chapter : entry.getValue()) {
                addTextViewToLayout(chapter);
                showParagraph(chapter);
            }
        }
        contentLayout.invalidate();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, targetView != null ? targetView.getTop() : 0);
            }
        }, 300);
    }

    /**
     * Per chapter, one cover view per paragraph comes first, then the heading, then the paragraph
     * texts with file lists hidden.
     */
    private void displayIntroductionChapter() {
        contentLayout.removeAllViews();
        targetView = null;
        for (final Map.Entry<Chapter, List<Chapter>> entry : chapters.entrySet()) {
            showIntroductionFile(entry.getKey());
            addTextViewToLayout(entry.getKey());
            showParagraphForIntroduction(entry.getKey());
            for (Chapter chapter : entry.getValue()) {
                showIntroductionFile(chapter);
                addTextViewToLayout(chapter);
                showParagraphForIntroduction(chapter);
            }
        }
        contentLayout.invalidate();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, targetView != null ? targetView.getTop() : 0);
            }
        }, 300);
    }

    /**
     * Level 0 is the root, so the view scrolls to the top; otherwise the heading is found by the
     * Integer id tag set in addTextViewToLayout. Paragraph views carry no tag, and an id with no
     * matching heading leaves the scroll unchanged.
     */
    public void scrollToChapter(Chapter chapter) {
        if (getLevel(chapter) == 0) {
            scrollView.smoothScrollTo(0, 0);
        } else {
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View view = contentLayout.getChildAt(i);
                if (view.getTag() != null && view.getTag() instanceof Integer) {
                    if (view.getTag().equals(chapter.getId())) {
                        scrollView.smoothScrollTo(0, view.getTop());
                        break;
                    }
                }
            }
        }
    }

    private void addTextViewToLayout(Chapter chapter) {
        TextView textView = (TextView) inflater.inflate(R.layout.chapter_text_view, contentLayout, false);
        textView.setText(chapter.getTitle());
        // Each level shrinks the text by 5%, e.g. level 2 gives 0.9 of the layout size; an empty
        // order string gives level -1 and 1.05.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * (1 - getLevel(chapter) * 0.05f));
        textView.setTag(chapter.getId());
        // With duplicate ids the last matching heading becomes the target.
        if (chapter.getId() == selectedChapterId) {
            targetView = textView;
        }
        contentLayout.addView(textView);
    }

    private void showParagraph(Chapter chapter) {
        for (Paragraph paragraph : chapter.getParagraphs()) {
            LinearLayout paragraphView = (LinearLayout) inflater.inflate(R.layout.paragraph_item, contentLayout, false);
            LinearLayout filesLayout = (LinearLayout) paragraphView.findViewById(R.id.files);

            showParagraphBody(paragraph, paragraphView);

            // Paragraphs without files hide the files container instead of leaving it empty.
            if (paragraph.getFiles() != null) {
                FilesBean.instance.fillFilesView(filesLayout, paragraph.getFiles(), null, null, (ServiceConsumerActivity) getActivity(), this);
            } else {
                filesLayout.setVisibility(View.GONE);
            }
            contentLayout.addView(paragraphView);
        }
    }

    private void showParagraphForIntroduction(Chapter chapter) {
        for (Paragraph paragraph : chapter.getParagraphs()) {
            LinearLayout paragraphView = (LinearLayout) inflater.inflate(R.layout.paragraph_item, contentLayout, false);
            LinearLayout filesLayout = (LinearLayout) paragraphView.findViewById(R.id.files);
            filesLayout.setVisibility(View.GONE);

            showParagraphBody(paragraph, paragraphView);
            contentLayout.addView(paragraphView);
        }
    }

    private void showParagraphBody(Paragraph paragraph, LinearLayout paragraphView) {
        TextView body = (TextView) paragraphView.findViewById(R.id.paragraphBody);

        // Bare URLs and emails are first turned into links and UlTagHandler prepares list tags;
        // "<p>a</p><p>b</p>" becomes "a<br>b<br>". When text is null the body keeps its inflated
        // state but still gets the link handler.
        if (paragraph.getText() != null) {
            // User mentions are turned into "user-mention-<id>" links so clicks can open the user's details
            Spanned spanned = HtmlCompat.fromHtml(
                    paragraph.getText() != null ?
                            UlTagHandler.prepareStringForTaging(
                                    URLParser.regexParseEmailsAsLinks(URLParser.regexParseLinksWithoutTagAsLinks(paragraph.getText()))
                                            .replace("span data-mention-id=\"", "a href=\"user-mention-").replace("<span", "<a").replace("/span", "/a")
                                            .replace("<p>", "").replace("</p>", "<br>")) : "",
                    0, null, new UlTagHandler());

            // Removes leading and trailing newlines, such as those from the final <br>; an
            // exception leaves whatever was trimmed so far.
            try {
                while (spanned.length() > 0 && spanned.charAt(spanned.length() - 1) == '\n') {
                    spanned = (Spanned) spanned.subSequence(0, spanned.length() - 1);
                }
                while (spanned.length() > 0 && spanned.charAt(0) == '\n') {
                    spanned = (Spanned) spanned.subSequence(1, spanned.length());
                }
            } catch (Exception e) {

            }

            // Text that is empty after trimming hides the body view.
            if (!spanned.toString().equals("")) {
                body.setVisibility(View.VISIBLE);
                body.setText(spanned);
            } else {
                body.setVisibility(View.GONE);
            }
        }
        body.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(String url) {
                // "user-mention-42" opens the user details for id 42; the remainder must parse as
                // an int or parseInt throws.
                if (url.contains("user-mention-")) {
                    String userId = url.replace("user-mention-", "");
                    Intent intent = new Intent(getContext(), UserDetailsActivity.class);
                    intent.putExtra("userId", Integer.parseInt(userId));
                    getActivity().startActivity(intent);
                } else Utils.handleUrlClick(getActivity(), url);
            }

            @Override
            public void onNotLinkClicked() {

            }
        });
    }

    /**
     * One cover view is added per paragraph, hidden when the paragraph has no files.
     */
    private void showIntroductionFile(Chapter chapter) {
        for (Paragraph paragraph : chapter.getParagraphs()) {
            LinearLayout imageView = (LinearLayout) inflater.inflate(R.layout.chapter_introduction_file, contentLayout, false);

            if (paragraph.getFiles() != null) {
                FilesBean.instance.fillImageCoverForHandbooksIntroduction(imageView, paragraph.getFiles(), (ServiceConsumerActivity) getActivity(), this);
            } else {
                imageView.setVisibility(View.GONE);
            }
            contentLayout.addView(imageView);
        }
    }

    /**
     * The order prefix is reset on the chapter because a freshly fetched or loaded chapter
     * replaces the one that had it.
     */
    private void fillChapterMap(Chapter chapter) {
        chapters.clear();
        chapter.setOrderString(order);
        chapters.put(chapter, putAllSubordinatesToList(chapter, new ArrayList<Chapter>(), order));
    }

    /**
     * Child i (counting from 1) gets the parent prefix plus "i.", e.g. under "3." the children are
     * "3.1.", "3.2." and a grandchild "3.1.1."; each child is followed by all its descendants
     * before the next sibling, all appended to the shared result list.
     */
    private List<Chapter> putAllSubordinatesToList(Chapter chapter, List<Chapter> result, String order) {
        if (chapter.getChapters() == null) return result;

        int i = 0;

        for (Chapter c : chapter.getChapters()) {
            i++;
            c.setOrderString(order + i + ".");
            result.add(c);
            if (c.getChapters() != null) {
                if (c.getChapters().size() > 0) {
                    putAllSubordinatesToList(c, result, c.getOrderString());
                }
            }
        }
        return result;
    }

    /**
     * Counts digit characters minus one: "3." gives 0, "3.1.1." gives 2, and an empty string gives
     * -1.
     */
    private int getLevel(Chapter c) {
        int level = 0;
        int length = c.getOrderString().length();
        for (int i = 0; i < length; i++) {
            if (Character.isDigit(c.getOrderString().charAt(i))) {
                level++;
            }
        }
        return --level;
    }

    /**
     * Setting these before onCreateView has no lasting effect, since onCreateView rereads all
     * three from the arguments.
     */
    public void setRootChapter(Chapter rootChapter) {
        this.rootChapter = rootChapter;
    }

    public void setSelectedChapterId(int selectedChapterId) {
        this.selectedChapterId = selectedChapterId;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * These ServiceConsumerFragment hooks are left empty; loading is driven only by onCreateView.
     */
    @Override
    public void loadData(boolean resetData) {

    }

    @Override
    public void loadData(boolean resetData, boolean showProgress) {

    }

    @Override
    public void searchData(String text, boolean showProgress) {

    }

    /**
     * diff is the pixel distance from the viewport bottom to the content bottom; within 20 px of
     * the end, and with a next chapter, the bottom arrows pulse.
     */
    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

        if (diff <= 20 && ((ChapterDisplayActivity)getActivity()).hasNext()) {
            startBottomAnimation();
        } else stopBottomAnimation();
    }

    /**
     * True when the first child plus vertical padding is taller than the view, e.g. an 800 px view
     * with 1200 px of content and no padding.
     */
    private boolean canScroll(ScrollView scrollView) {
        boolean result = false;
        View child = scrollView.getChildAt(0);
        if (child != null) {
            int childHeight = (child).getHeight();
            if (scrollView.getHeight() < childHeight + scrollView.getPaddingTop() + scrollView.getPaddingBottom()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * One animation object is shared by both arrows, so cancelling it and clearing both views
     * stops the pair together.
     */
    private void stopBottomAnimation() {
        bottomAnimation.cancel();
        arrowBottomLeft.clearAnimation();
        arrowBottomRight.clearAnimation();
        arrowBottomLeft.setVisibility(View.INVISIBLE);
        arrowBottomRight.setVisibility(View.INVISIBLE);
    }

    private void startBottomAnimation() {
        arrowBottomLeft.setVisibility(View.VISIBLE);
        arrowBottomRight.setVisibility(View.VISIBLE);
        // Restarts only when not already running, so repeated scroll callbacks do not restart the
        // bounce from the beginning.
        if (!bottomAnimation.hasStarted() || bottomAnimation.hasEnded()) {
            arrowBottomLeft.startAnimation(bottomAnimation);
            arrowBottomRight.startAnimation(bottomAnimation);
        }
    }

    private void stopTopAnimation() {
        topAnimation.cancel();
        arrowTopLeft.clearAnimation();
        arrowTopRight.clearAnimation();
        arrowTopLeft.setVisibility(View.INVISIBLE);
        arrowTopRight.setVisibility(View.INVISIBLE);
    }

    private void startTopAnimation() {
        arrowTopLeft.setVisibility(View.VISIBLE);
        arrowTopRight.setVisibility(View.VISIBLE);
        // Same guard as the bottom arrows, since over-scroll updates call this for every offset
        // change.
        if (!topAnimation.hasStarted() || topAnimation.hasEnded()) {
            arrowTopLeft.startAnimation(topAnimation);
            arrowTopRight.startAnimation(topAnimation);
        }
    }
}
