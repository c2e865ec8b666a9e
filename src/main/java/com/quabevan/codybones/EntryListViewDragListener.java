package com.quabevan.codybones;

import android.view.DragEvent;
import android.view.View;

/**
 * Takes a drag that the list's long click started and drops it on the row under the drop point.
 */
public class EntryListViewDragListener implements View.OnDragListener {
    DraggingListView listView;
    EntryListFragment entryListFragment;
    int longClickPosition = -1;     // the row that was picked up

    public EntryListViewDragListener(DraggingListView listView_in, EntryListFragment entryListFragment_in) {
        listView = listView_in;
        entryListFragment = entryListFragment_in;
    }

    public void set_longClickPosition(int position) { longClickPosition = position; }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                return entryListFragment.processDragStarted(event);
            case DragEvent.ACTION_DROP:
                int pos = listView.pointToPosition((int) event.getX(), (int) event.getY());
                return entryListFragment.processDrop(event, 0, longClickPosition, pos);
            default:
                return true;
        }
    }
}
