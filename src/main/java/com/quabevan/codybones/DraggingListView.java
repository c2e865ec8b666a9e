package com.quabevan.codybones;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The entry list, whose rows can be dragged to a new place.
 */
public class DraggingListView extends ListView {
    EPanelFragment panelFragment;

    public DraggingListView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void set_panelFragment(EPanelFragment panelFragment_in) { panelFragment = panelFragment_in; }
}
