/*
 * Feeds the stored favorites to a RecyclerView, one cardview_fav card per Favorite showing its
 * title and description. FavViewHolder does the view lookups and supplies the context menu, whose
 * delete action FavoriteFragment handles.
 */
package com.example.kwabena_danquah.projectbag.Database;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.kwabena_danquah.projectbag.R;

import java.util.ArrayList;
import java.util.List;

class FavAdapter extends RecyclerView.Adapter<FavViewHolder> {

    private Context context;
    private List<Favorite> listData = new ArrayList<>();

    public FavAdapter(List<Favorite> listData, Context context) {
        this.listData = listData;
        this.context = context;
    }

    @Override
    public FavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's, and with
        // attachToRoot false so RecyclerView attaches the row itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.cardview_fav, parent, false);
        return new FavViewHolder(itemView);
    }

    /**
     * Lint treats this method as needing Android N or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(FavViewHolder holder, final int position) {
        // Only the title and description are shown; the level stored in Favorite is not displayed.
        holder.title_fv.setText(listData.get(position).getFav_Title());
       holder.description_fv.setText(listData.get(position).getFav_Description());
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
