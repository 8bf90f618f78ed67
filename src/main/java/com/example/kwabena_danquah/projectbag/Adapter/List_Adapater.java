/*
 * Shows each Activity_class as a card with its name and an icon that Glide loads from a server
 * path built from the icon name. Tapping a card opens IdeasActivity, passing that activity's
 * database name under "Base_url" and its name under "Title". The view holder caches the card, name
 * and icon views. Rows come from the list given to the constructor and are read by position on
 * each bind and each click.
 */
package com.example.kwabena_danquah.projectbag.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.kwabena_danquah.projectbag.Ideas_Activity.IdeasActivity;
import com.example.kwabena_danquah.projectbag.MainActivities.Activity_class;
import com.example.kwabena_danquah.projectbag.R;

import java.util.ArrayList;

public class List_Adapater extends RecyclerView.Adapter<List_Adapater.ViewHolder> {

    /**
     * Used for Glide and for starting IdeasActivity, so it must be able to start activities.
     */
    Context context;
    public ArrayList<Activity_class> activity_classes;

    public List_Adapater(Context context,ArrayList<Activity_class> activity_classes) {
        this.activity_classes = activity_classes;
        this.context = context;

    }

    @Override
    public List_Adapater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The URL is the fixed icon folder, then the item's icon name, then ".png"; an icon value
        // of "paint" loads paint.png from that folder. Glide fetches it off the main thread and
        // sets it into the row's ImageView.
        Glide.with(context)
                .load("https://projectbag.example/projectBag/activity_icon/" + activity_classes.get(position).getActivity_icon()+".png").into(holder.icon);

        holder.name.setText(activity_classes.get(position).getActivity_name());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is looked up by the position captured at bind time, so the tap reads
                // whatever the list holds at that index when it happens.
                Intent intent = new Intent(context, IdeasActivity.class);
                // The database name travels under the key "Base_url", so the receiving screen must
                // read it from that key.
                intent.putExtra("Base_url", activity_classes.get(position).getDatabase_name());
                intent.putExtra("Title", activity_classes.get(position).getActivity_name());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return activity_classes.size();
    }

    /**
     * Holds the card, name and icon views found by id, so a recycled row is rebound without
     * searching the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private TextView name;
        private ImageView icon;

        private ViewHolder(View v) {
            super(v);

            cardView = v.findViewById(R.id.cardview_activty);
            name = v.findViewById(R.id.activity_name);
            icon = v.findViewById(R.id.activity_icon);
        }
    }
}
