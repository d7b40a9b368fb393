/*
 * Draws section headers over a RecyclerView. getItemOffsets reserves header height above the first
 * row of each group. onDrawOver draws one header per header id among the visible children, pins
 * the top one, and lets the next group's header push it up. Header views come from the adapter and
 * are measured, laid out and cached by header id in headerCache. Each id is therefore created and
 * bound once, with the position that first asked for it, and later requests reuse that view as
 * first bound.
 */
package com.melbeno.ptu.x.d;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class StickyDecoration extends RecyclerView.ItemDecoration {

    private StickyHeaderAdapter adapter;

    /**
     * Header holders keyed by header id; entries stay until the decoration is discarded.
     */
    private LongSparseArray<RecyclerView.ViewHolder> headerCache;

    public StickyDecoration(final StickyHeaderAdapter adapter) {
        this.adapter = adapter;
        headerCache = new LongSparseArray<>();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the first row of a group gets a top inset, equal to its header's height. Rows
        // without a header, or with NO_POSITION, get none.
        int position = parent.getChildAdapterPosition(view);
        int headerHeight = 0;
        if (position != RecyclerView.NO_POSITION && hasHeader(position) && isGroupStart(position)) {
            headerHeight = createHeaderHolder(parent, position).itemView.getHeight();
        }
        outRect.set(0, headerHeight, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Children are visited in layout order, and a header is drawn only when its id differs
        // from the last one drawn. Each visible group thus draws its header once, above its first
        // visible row.
        int count = parent.getChildCount();
        long preHeaderId = -1;
        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            int adapterPos = parent.getChildAdapterPosition(child);
            if (adapterPos == RecyclerView.NO_POSITION || !hasHeader(adapterPos)) {
                continue;
            }
            long headerId = adapter.getHeaderId(adapterPos);
            if (headerId != preHeaderId) {
                preHeaderId = headerId;
                View header = createHeaderHolder(parent, adapterPos).itemView;
                c.save();
                final int left = child.getLeft();
                final int offset = getHeaderOffset(parent, child, header, adapterPos, layoutPos);
                c.translate(left, offset);
                header.setTranslationX(left);
                header.setTranslationY(offset);
                header.draw(c);
                c.restore();
            }
        }
    }

    public boolean hasHeader(int position) {
        return adapter.getHeaderId(position) != StickyHeaderAdapter.NO_HEADER_ID;
    }

    /**
     * Measures the header at the parent's exact width and an unbounded height, less the parent's
     * padding, then lays it out at (0, 0). Its height is then known before the header is drawn or
     * used in an offset.
     */
    private RecyclerView.ViewHolder createHeaderHolder(RecyclerView parent, int position) {
        final long headerId = adapter.getHeaderId(position);
        RecyclerView.ViewHolder viewHolder = headerCache.get(headerId);
        if (viewHolder == null) {
            viewHolder = adapter.onCreateHeaderViewHolder(parent);
            View header = viewHolder.itemView;
            adapter.onBindHeaderViewHolder(viewHolder, position);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerCache.put(headerId, viewHolder);
        }
        return viewHolder;
    }

    /**
     * 根据 childView 具体信息，计算 header 的偏移量
     *
     * @param header    当前要处理的 header
     * @param position  child 对应的 position
     * @param layoutPos child 在 LayoutManager 中的位置
     */
    private int getHeaderOffset(RecyclerView parent, View child, View header, int position, int layoutPos) {
        // By default the header sits just above its child; for example, a child at y 300 with a
        // 48-pixel header gives 252.
        int offset = (int) child.getY() - header.getHeight();
        // Only the topmost visible child's header sticks: it is held at 0 or below, and goes
        // negative when the next group pushes it up.
        if (layoutPos == 0) {
            final int count = parent.getChildCount();
            final long currentId = adapter.getHeaderId(position);
            // find the next view with a different header; it pushes the current header up when close enough
            for (int i = 1; i < count; i++) {
                int adapterPosHere = parent.getChildAdapterPosition(parent.getChildAt(i));
                if (adapterPosHere != RecyclerView.NO_POSITION) {
                    long nextId = adapter.getHeaderId(adapterPosHere);
                    if (nextId != currentId) {
                        final View next = parent.getChildAt(i);
                        // The next group's first row must leave room for its own header plus this
                        // one. For example, two 48-pixel headers and a next row at y 80 give 80 -
                        // 96 = -16, so the current header is drawn 16 pixels above the top.
                        final int headerHeight = header.getHeight() + createHeaderHolder(parent, adapterPosHere).itemView.getHeight();
                        final int nextOffset = (int) next.getY() - headerHeight;
                        if (nextOffset < 0) {
                            return nextOffset;
                        }
                        // Only the first child of a different group is checked; if it still leaves
                        // room, the search stops.
                        break;
                    }
                }
            }
            offset = Math.max(0, offset);
        }
        return offset;
    }

    /**
     * Position 0 always starts a group; any other position starts one when its id differs from the
     * previous position's.
     */
    protected boolean isGroupStart(int position) {
        if (position == 0) {
            return true;
        } else {
            return adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
        }
    }
}
