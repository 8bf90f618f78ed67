/*
 * Holds the title and description views of one favorite card and attaches a context menu to the
 * whole card. On a long press the menu offers one "DELETE" item. That item's order field carries
 * the row's adapter position, which FavoriteFragment reads back to find the favorite to remove.
 */
package com.example.kwabena_danquah.projectbag.Database;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.kwabena_danquah.projectbag.R;

class FavViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnCreateContextMenuListener {

    public TextView title_fv,description_fv;

    private AdapterView.OnItemClickListener itemClickListener;
    CardView cardView;

    /**
     * With this constructor only the title view is set; description_fv and cardView stay null and
     * no context menu is registered.
     */
    public FavViewHolder(View itemView,TextView title_fv){
        super(itemView);
        this.title_fv = title_fv;

    }

    public FavViewHolder(View itemView) {
        super(itemView);
        title_fv = itemView.findViewById(R.id.title_txt_fv);
        description_fv = itemView.findViewById(R.id.description_txt_fv);
        cardView = itemView.findViewById(R.id.cardfv);
        // Registering the holder on the root view makes a long press anywhere on the card build
        // the menu below.
        itemView.setOnCreateContextMenuListener(this);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        contextMenu.setHeaderTitle("Select action");
        // Group 0 and id 0; the order slot holds getAdapterPosition(), so the third row gives
        // order 2. The title "DELETE" is the string FavoriteFragment compares against.
        contextMenu.add(0,0,getAdapterPosition(),"DELETE");
    }
}
