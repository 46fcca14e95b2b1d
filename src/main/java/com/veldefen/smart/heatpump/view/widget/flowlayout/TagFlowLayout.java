/*
 * Keeps tag views in step with a TagAdapter: setAdapter and every data change rebuild all child
 * views, one per item in adapter order, each with a click handler carrying its position.
 * selectedPositions holds at most one position and onTagClick keeps it equal to the tag marked
 * selected; child index and adapter position match because children are added only in this order.
 */
package com.veldefen.smart.heatpump.view.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Tag layout with single selection: tapping a tag selects it and clears the others, tapping the
 * selected tag clears it. A new adapter or a data change clears the selection.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    /**
     * Empty or one element; handed out only as a copy.
     */
    private final Set<Integer> selectedPositions = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Registered before the first build so later data changes rebuild the views; the adapter
        // must not be null.
        adapter.setOnDataChangedListener(this::addTagViews);
        addTagViews();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the selection.
        return new HashSet<>(selectedPositions);
    }

    @SuppressWarnings("unchecked")
    private void addTagViews() {
        removeAllViews();
        // Old positions may not exist in the new data, so the selection restarts empty.
        selectedPositions.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(v -> onTagClick(position));
            addView(tagView);
        }
    }

    private void onTagClick(int position) {
        // Example: with {2} selected, tapping 2 gives select false and every tag cleared; tapping
        // 4 instead marks only child 4 and stores {4}.
        boolean select = !selectedPositions.contains(position);
        selectedPositions.clear();
        for (int i = 0; i < getChildCount(); i++) {
            setTagState(getChildAt(i), select && i == position);
        }
        if (select) {
            selectedPositions.add(position);
        }
    }

    private static void setTagState(View tagView, boolean selected) {
        // setSelected drives selector drawables; checkable views such as a CheckBox also get their
        // checked state.
        tagView.setSelected(selected);
        if (tagView instanceof Checkable) {
            ((Checkable) tagView).setChecked(selected);
        }
    }
}
