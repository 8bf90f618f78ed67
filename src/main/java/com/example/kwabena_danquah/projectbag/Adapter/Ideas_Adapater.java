/*
 * Binds a list of IdeasList_room entries to card rows in a RecyclerView. Each row shows the
 * entry's title, its level and its one-based place in the list. onCreateViewHolder inflates a card
 * and caches its views in ViewHolder, and onBindViewHolder fills them for a given position. A tap
 * on a card starts Display_ideas with that entry's title, description, name, email and phone
 * number as string extras. The adapter keeps the list it is given rather than a copy, so
 * getItemCount reports that list's current size.
 */
package com.example.kwabena_danquah.projectbag.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kwabena_danquah.projectbag.Ideas_Activity.Display_ideas;
import com.example.kwabena_danquah.projectbag.Ideas_Activity.IdeasList_room;
import com.example.kwabena_danquah.projectbag.R;

import java.util.ArrayList;

public class Ideas_Adapater extends RecyclerView.Adapter<Ideas_Adapater.ViewHolder> {

    private Context context;
    /**
     * Every bind and every click reads rows from this list by index, so changes made through this
     * public field show up in later binds.
     */
    public ArrayList<IdeasList_room> ideasList_rooms;

    public Ideas_Adapater(Context context, ArrayList<IdeasList_room> ideasList_rooms) {
        this.ideasList_rooms = ideasList_rooms;
        this.context = context;

    }

    @Override
    public Ideas_Adapater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; passing
        // parent still lets the card's layout params take effect.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_ideas, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.Title_text.setText(ideasList_rooms.get(position).getTitle());
        holder.Level_text.setText(ideasList_rooms.get(position).getLevel());
        // Shown one-based, so the row at position 0 reads "1" and position 4 reads "5".
        holder.Index.setText(String.valueOf(position + 1));

        // The click handler captures the position it was bound with and looks the entry up again
        // only when tapped, so it reads whatever the list holds at that index at tap time.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The receiving screen gets the entry only through these five string keys, not as
                // an IdeasList_room object.
                Intent intent = new Intent(context, Display_ideas.class);
                intent.putExtra("Title", ideasList_rooms.get(position).getTitle());
                intent.putExtra("Description", ideasList_rooms.get(position).getDescription());
                intent.putExtra("Name", ideasList_rooms.get(position).getName());
                intent.putExtra("Email", ideasList_rooms.get(position).getEmail());
                intent.putExtra("PhoneNumber", ideasList_rooms.get(position).getPhoneNumber());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ideasList_rooms.size();
    }

    /**
     * Caches the card's views found by id so that binding a recycled row does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView Title_text;
        private TextView Level_text;
        private TextView Index;
        private CardView cardView;

        private ViewHolder(View v) {
            super(v);

            Title_text = v.findViewById(R.id.title_txt_fv);
            Level_text = v.findViewById(R.id.level_txt);
            Index = v.findViewById(R.id.index_txt_fv);
            cardView = v.findViewById(R.id.cardview_ideas);

        }
    }
}
