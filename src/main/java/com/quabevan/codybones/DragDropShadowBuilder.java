package com.quabevan.codybones;

import android.view.View;

/**
 * The dragged row's shadow: the row itself.
 */
public class DragDropShadowBuilder extends View.DragShadowBuilder {
    public DragDropShadowBuilder(View v, DraggingListView listView, EntryListViewDragListener dragListener) {
        super(v);
    }
}
