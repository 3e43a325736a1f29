package app.scroll;

import app.guide.animation.AnimatorStateListener;
import app.guide.animation.BackgroundAnimatorListener;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import com.welrovan.select.view.BaseRecyclerViewScrubber;

/**
 * Drives the scrubber bubble and posts scroll messages to the scrubber's handler while the user
 * drags.
 */
public final class ScrubberSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BaseRecyclerViewScrubber mScrubber;
    public boolean mIsBubbleShown = false;
    public boolean mIsScrubbing = false;
    /**
     * -1 means no drag progress has been recorded yet, so the first message carries -1 as the
     * previous value.
     */
    public int mLastProgress = -1;

    public ScrubberSeekListener(final BaseRecyclerViewScrubber scrubber) {
        mScrubber = scrubber;
    }

    /**
     * Fades out and shrinks the bubble after a short delay.
     */
    public final void hideBubble() {
        final View bubble = mScrubber.mBubbleView;

        if (bubble == null) {
            return;
        }

        // Runs 200 ms after release and takes 150 ms, so the bubble lingers briefly before it
        // disappears.
        bubble.animate()
                .alpha(0f)
                .scaleX(0f)
                .scaleY(0f)
                .setStartDelay(200)
                .setDuration(150)
                .setListener(new AnimatorStateListener(this, 2));
    }

    /**
     * Sets the visibility of the bubble that tracks the current position of the scroller.
     *
     * @param visible the visibility of the bubble.
     */
    public final void setBubbleVisible(final boolean visible) {
        // Recorded before the null check, so the flag follows the request even when there is no
        // bubble view.
        mIsBubbleShown = visible;

        final View bubble = mScrubber.mBubbleView;

        if (bubble == null) {
            return;
        }

        if (visible) {
            // Cancels a pending fade-out so it cannot hide the bubble that is being shown again.
            bubble.animate().cancel();
            bubble.setPivotX(bubble.getMeasuredWidth() / 2);
            // Pivot sits near the bottom centre, so the bubble grows up from the thumb rather than
            // from its middle.
            bubble.setPivotY(bubble.getMeasuredHeight() * 0.9f);
            bubble.setAlpha(0f);
            bubble.setScaleX(0f);
            bubble.setScaleY(0f);
            bubble.setVisibility(View.VISIBLE);
            mIsScrubbing = true;

            bubble.animate()
                    .alpha(1.0f)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setStartDelay(0)
                    .setDuration(60)
                    .setListener(new BackgroundAnimatorListener(this, 1)).start();
        } else {
            // While mIsScrubbing is still true the hide is skipped; only once that flag is cleared
            // does a hide request start the fade.
            if (!mIsScrubbing) {
                hideBubble();
            }
        }
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress,
                                  final boolean fromUser) {
        // Needs a cell size provider and a click handler; without them no scroll index can be
        // worked out.
        if ((mScrubber.mCellHeightProvider != null || mScrubber.mCellWidthProvider != null) &&
                mScrubber.mClickHandler != null) {
            // Only handle when the scrubber is actively scrubbed by user.
            if (fromUser) {
                int width = seekBar.getWidth();
                int lastProgress = mLastProgress;
                Handler handler = mScrubber.mHandler;
                // Message 1001: current progress, bar width and previous progress.
                Message dragMessage = handler.obtainMessage(1001);
                dragMessage.what = 1001;
                dragMessage.arg1 = progress;
                dragMessage.arg2 = width;
                dragMessage.obj = lastProgress;
                handler.sendMessage(dragMessage);

                // Message 1000: index to scroll to for the new progress.
                int scrollIndex = mScrubber.mClickHandler.getScrollToIndexSum(mLastProgress, progress);
                Handler indexHandler = mScrubber.mHandler;
                Message indexMessage = indexHandler.obtainMessage(1000);
                indexMessage.what = 1000;
                indexMessage.arg1 = scrollIndex;
                indexHandler.sendMessage(indexMessage);
                // Updated only after both messages are sent, so the next drag event compares
                // against this progress.
                mLastProgress = progress;
            }
        }
    }

    /**
     * Starts tracking touch events on the scrubber.
     *
     * @param seekBar the scrubber.
     */
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        setBubbleVisible(true);
    }

    /**
     * Stops tracking touch events on the scrubber.
     *
     * @param seekBar the scrubber.
     */
    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        seekBar.getProgress();
        setBubbleVisible(false);
    }
}
