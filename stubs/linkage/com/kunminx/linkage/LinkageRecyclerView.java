// Stand-in for kunminx LinkageRecyclerView: groups in a left list, the chosen group's children in a right list.
package com.kunminx.linkage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

public class LinkageRecyclerView<T> extends RelativeLayout {

    public interface OnChildClickListener {
        void onChildClick(int group, int child);
    }

    private final ListView groupList;
    private final ListView childList;
    private List<List<String>> childNames;
    private int selectedGroup;
    private OnChildClickListener onChildClickListener;

    public LinkageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        groupList = new ListView(context);
        groupList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        groupList.setOnItemClickListener((parent, view, position, id) -> showGroup(position));
        childList = new ListView(context);
        childList.setOnItemClickListener((parent, view, position, id) -> {
            if (onChildClickListener != null) onChildClickListener.onChildClick(selectedGroup, position);
        });
        LinearLayout panes = new LinearLayout(context);
        panes.addView(groupList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        panes.addView(childList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        addView(panes, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** childNames.get(i) holds the children of groupNames.get(i). The first group is shown. */
    public void setGroups(List<String> groupNames, List<List<String>> childNames) {
        this.childNames = childNames;
        groupList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, groupNames));
        childList.setAdapter(null);
        if (!groupNames.isEmpty()) showGroup(0);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    private void showGroup(int group) {
        selectedGroup = group;
        groupList.setItemChecked(group, true);
        // Here the right list is swapped for only the chosen group's children, while kunminx's
        // LinkageRecyclerView keeps all groups' items with headers in one scrolling list and links
        // its scroll position to the left selection.
        childList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, childNames.get(group)));
    }
}
