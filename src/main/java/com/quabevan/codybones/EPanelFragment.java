package com.quabevan.codybones;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The main page: the app's top (layout_appcustomtop) over the entry list.
 */
public class EPanelFragment extends Fragment {
    EntryManager emanager;
    EntryListFragment entryListFragment;
    ArrayAdapter<EntryObject> listAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_epanel, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        entryListFragment = new EntryListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.entrylist_container, entryListFragment).commitNow();
    }

    // the list's view exists by now
    @Override
    public void onStart() {
        super.onStart();
        if (listAdapter == null) {
            emanager = ((CodyBonesMainActivityL) getActivity()).get_emanager();
            entryListFragment.setupDragDrop(emanager);
            entryListFragment.set_panelFragment(this);
            listAdapter = new ArrayAdapter<EntryObject>(getActivity(), android.R.layout.simple_list_item_1,
                    emanager.rootSection.entrylist.entries);
            entryListFragment.entryListView.setAdapter(listAdapter);
        }
        emanager.appSpecificDisplayRefresh();
    }

    public void refreshList() {
        if (listAdapter != null) listAdapter.notifyDataSetChanged();
    }

    public boolean get_isvisibletouserflag() { return getView() != null && getView().isShown(); }

    // null outside the list
    public EntryObject get_EntryObjectInListViewByPosition(int position) {
        EntryObjectListA entrylist = emanager.rootSection.entrylist;
        return (position >= 0 && position < entrylist.size()) ? entrylist.get(position) : null;
    }

    /**
     * Moves the entry at childposition of the section (groupposition; there is one) to pos, then
     * saves.
     */
    public void moveEntry(int groupposition, int childposition, int pos) {
        ArrayList<EntryObject> entries = emanager.rootSection.entrylist.entries;
        if (pos < 0 || pos >= entries.size() || pos == childposition) return;
        entries.add(pos, entries.remove(childposition));
        emanager.saveDataAndRefresh();
    }
}
