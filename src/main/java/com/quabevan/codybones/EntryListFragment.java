/*
 * Hosts the entry list view and wires long-press drag and drop on it, forwarding drops to the
 * owning panel fragment. setupDragDrop must run after onCreateView, because it finds the list
 * through getView. set_panelFragment must follow it, since it uses the list that setupDragDrop
 * assigns. The drag listener receives this fragment: processDragStarted accepts only plain-text
 * clips, and processDrop plays a click and asks the panel to move the entry.
 */
package com.quabevan.codybones;

import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public class EntryListFragment extends Fragment {
    DraggingListView entryListView;     // list view that supports drag & drop
    protected EntryManager emanager;
    EPanelFragment panelFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_entrylist, container, false);
    }

    public void set_panelFragment(EPanelFragment parent)
    {
        panelFragment = parent;
        // entryListView is assigned in setupDragDrop, so that method has to run first.
        entryListView.set_panelFragment(panelFragment);
    }

    public boolean get_isvisibletouser()
    {
        return panelFragment.get_isvisibletouserflag();
    }


    public void setupDragDrop(EntryManager emanager_in)
    {
        emanager = emanager_in;
        // getView returns the inflated layout only after onCreateView has run.
        entryListView = getView().findViewById(R.id.listView_entry);

        // set up drag & drop: a long click on an item starts the drag
        EntryListViewDragListener mDragListener = new EntryListViewDragListener(entryListView, this);
        entryListView.setOnDragListener(mDragListener);
        entryListView.setLongClickable(true); // need long click to be able to pick up...
        entryListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> a, View v, int position,
                                           long id) {
                EntryManager.logMessage("onListItemLONGClick id=" + id + " pos = " + position);
                EntryObject entryobject = panelFragment.get_EntryObjectInListViewByPosition(position);

                // A position with no entry, or an entry that cannot be dragged, still consumes the
                // long press but starts no drag.
                if (entryobject==null || entryobject.calc_canBeDragDropded() ==false) {
                    // not draggable, do nothing
                    return true;
                }

                // The position is recorded on the listener and also carried as the clip text, so
                // position 3 travels as "3".
                mDragListener.set_longClickPosition(position);
                String label = "EntryObject_ListviewPosition";
                String text = Integer.toString(position);
                ClipData data = ClipData.newPlainText(label, text);

                // The shadow builder gets the list and the listener; no local state is passed and
                // the flags are 0.
                v.startDrag(data, new DragDropShadowBuilder(v, entryListView, mDragListener), null, 0);
                return true;
            }
        });
    }

    public boolean processDrop(DragEvent event, int groupposition, int childposition, int pos)
    {
        View targetView = getView();
        targetView.playSoundEffect(SoundEffectConstants.CLICK);      // click on drop

        // The group, child and target positions go to the panel unchanged, and the drop is always
        // reported as handled.
        panelFragment.moveEntry(groupposition, childposition, pos);
        return true;
    }

    public boolean processDragStarted(DragEvent event)
    {
        // Determine if this View can accept the dragged data.
        ClipDescription cd = event.getClipDescription();

        if (cd != null) {
            // Only plain-text clips are accepted, matching the ClipData.newPlainText built on long
            // click; an event with no description is refused.
            return cd.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
        }
        return false;
    }
}
