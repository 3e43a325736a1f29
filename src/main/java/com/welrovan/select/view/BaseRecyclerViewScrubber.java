package com.welrovan.select.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.scroll.ScrubberSeekListener;

import java.util.HashMap;

/**
 * Letter scrubber under an app list or pager: dragging its SeekBar over the section letters scrolls
 * to the first item of the section and moves the bubble showing the letter.
 */
public class BaseRecyclerViewScrubber extends LinearLayout {
    public PagedView pagedView;
    public int itemsPerPage;
    public RecyclerView recyclerView;
    public String[] alphabetTitles;
    public HashMap<String, Integer> alphabetIndices;
    public TextView scrubberIndicator;
    public LetterView letterView;
    public View mBubbleView;
    public Object mCellHeightProvider;
    public Object mCellWidthProvider;
    public ClickHandler mClickHandler;
    public final SeekBar seekBar;
    /**
     * Runs on the main looper; every message goes to handleMessage.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper(), this::handleMessage);

    /** Maps a SeekBar position to the first item of that section. */
    public class ClickHandler {
        /**
         * Returns -1 when there are no titles, the progress is out of range, or the title has no
         * known index.
         */
        public int getScrollToIndexSum(int lastProgress, int progress) {
            if (alphabetTitles == null || progress < 0 || progress >= alphabetTitles.length) {
                return -1;
            }
            Integer index = alphabetIndices == null ? null : alphabetIndices.get(alphabetTitles[progress]);
            return index == null ? -1 : index;
        }
    }

    public BaseRecyclerViewScrubber(Context context) {
        this(context, null);
    }

    public BaseRecyclerViewScrubber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        letterView = new LetterView(context);
        seekBar = new SeekBar(context);
        addView(letterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new ScrubberSeekListener(this));
        mClickHandler = new ClickHandler();
    }

    /** Rebuilds the sections from alphabetTitles and binds the list, pager and bubble set since. */
    public void refresh() {
        int n = alphabetTitles == null ? 0 : alphabetTitles.length;
        // SeekBar positions 0 to n-1 map one to one onto the titles. With no titles the max is 0.
        seekBar.setMax(Math.max(0, n - 1));
        // The current list and pager are captured here, so call refresh after setting them.
        mCellHeightProvider = recyclerView;
        mCellWidthProvider = pagedView;
        // With no indicator set, the previous bubble is kept.
        if (scrubberIndicator != null) {
            mBubbleView = scrubberIndicator;
        }
        letterView.letters = alphabetTitles;
        letterView.invalidate();
    }

    /** Highlights the section holding item {@code index} without scrolling. */
    public void highlightItem(int index) {
        if (alphabetTitles == null || alphabetIndices == null) {
            return;
        }
        // Picks the last section whose first item is at or before index. This assumes first
        // indices grow in title order. Example: with A at 0, B at 5 and C at 9, index 7 gives
        // section 1.
        int section = 0;
        for (int i = 0; i < alphabetTitles.length; i++) {
            Integer first = alphabetIndices.get(alphabetTitles[i]);
            if (first != null && first <= index) {
                section = i;
            }
        }
        seekBar.setProgress(section);
        letterView.selected = section;
        letterView.invalidate();
    }

    /** 1000 scrolls to item arg1; 1001 moves the bubble over SeekBar position arg1 of a bar arg2 wide. */
    private boolean handleMessage(Message msg) {
        // A negative arg1, such as -1 from getScrollToIndexSum, is ignored.
        if (msg.what == 1000 && msg.arg1 >= 0) {
            if (pagedView != null && itemsPerPage > 0) {
                // With a pager, the item's page is used: item 13 at 12 items per page gives page
                // 1.
                pagedView.snapToPage(msg.arg1 / itemsPerPage);
            } else if (recyclerView != null) {
                recyclerView.scrollToPosition(msg.arg1);
            }
        } else if (msg.what == 1001 && mBubbleView != null) {
            // At least 1, so a bar with a single title does not divide by zero.
            int max = Math.max(1, seekBar.getMax());
            // Centres the bubble over the thumb. Example: position 2 of max 4 on a 300 px bar
            // gives 150 px minus half the bubble width.
            mBubbleView.setTranslationX((float) msg.arg1 * msg.arg2 / max - mBubbleView.getWidth() / 2f);
            if (mBubbleView instanceof TextView && alphabetTitles != null && msg.arg1 < alphabetTitles.length) {
                ((TextView) mBubbleView).setText(alphabetTitles[msg.arg1]);
            }
            letterView.selected = msg.arg1;
            letterView.invalidate();
        }
        // Every message counts as handled.
        return true;
    }
}
