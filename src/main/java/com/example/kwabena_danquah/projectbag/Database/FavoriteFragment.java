/*
 * Lists the saved favorites and lets the user delete one through the card's context menu. loadFav
 * reads all rows from Database, builds a new adapter and sets it on the RecyclerView. deleteFav
 * removes the chosen position from the in-memory list, empties FavTable, writes the remaining
 * items back in order and then reloads. Because the adapter is built from the same fav list, a
 * menu position indexes the entry that is shown at that row.
 */
package com.example.kwabena_danquah.projectbag.Database;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.example.kwabena_danquah.projectbag.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment {

    private FavAdapter favAdapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private List<Favorite> fav = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        // Fixes the screen orientation so that turning the device does not rotate this screen.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        recyclerView = view.findViewById(R.id.recycler_my_fav);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Needs recyclerView and its layout manager already set, so it must come after the lines
        // above.
        loadFav();

        return view;
    }

    private void loadFav() {
        fav = new Database(getActivity()).getFavorite();
        favAdapter = new FavAdapter(fav, getActivity());
        recyclerView.setAdapter(favAdapter);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item's order carries the adapter position set in FavViewHolder, so a delete from the
        // first row passes 0.
        if (item.getTitle().equals("DELETE"))
            deleteFav(item.getOrder());
        // Returns true for every item, so any context menu selection is treated as handled here.
        return true;
    }

    private void deleteFav(int position) {
        fav.remove(position);
        // Deletion works by rewriting the table: after clearing it, each kept favorite is inserted
        // again, one Database instance per row.
        new Database(getActivity()).clearFav();
        for (Favorite item : fav)
            new Database(getActivity()).addToFav(item);
        // Reloading reads back from the database, so the list on screen reflects what was actually
        // stored.
        loadFav();
    }
}
