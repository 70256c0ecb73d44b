/*
 * A vertical LinearLayoutManager that always reports a right-to-left layout direction and uses its
 * own smooth scroller. smoothScrollToPosition builds an RtlSmoothScroller, which asks the
 * enclosing manager for the scroll direction and then aligns the target item with the top edge.
 */
package com.fenvirel.pelakyab;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class RtlLinearLayoutManager extends LinearLayoutManager {
    public RtlLinearLayoutManager(Context context) {
        // reverseLayout is false: the list runs top to bottom.
        super(context, VERTICAL, false);

    }
    public RtlLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context,attrs,defStyleAttr,defStyleRes);
    }

    @Override
    public boolean isLayoutRTL() {
        // Returning true whatever the view's real direction makes the manager lay children out as
        // right-to-left.
        return true;
    }



    public class RtlSmoothScroller extends LinearSmoothScroller {
        public RtlSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer manager, which is why this inner class cannot be static.
            return RtlLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        // Snap the target item to the start
        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new RtlSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
