/*
 * Binds a list of online tracks into grid cells inflated from R.layout.item. Each cell shows the
 * track title and, when MainActivity.strict is true, the artwork loaded with Glide, falling back
 * to a headset drawable on failure. The list reference is stored, not copied, so the caller fills
 * it and calls notifyDataSetChanged, as HomeFragment does.
 */
package com.example.letras.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.letras.MainActivity;
import com.example.letras.R;
import com.example.letras.models.TrackOnline;

import java.util.List;

public class HomeOnlineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Typed as Object so the caller can pass its shared list directly; every element must still be
     * a TrackOnline because onBindViewHolder casts without a check.
     */
    List<Object> listMusic;


    public HomeOnlineAdapter(Context context, List<Object> list) {
        this.context = context;
        this.listMusic = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;

        TrackOnline item = (TrackOnline) listMusic.get(position);
        myHolder.trackTitle.setText(item.getTrackTitle());


        if (MainActivity.strict) {
            Glide.with(context).load(item.getTrackImg()).error(R.drawable.headset).into(myHolder.trackImg);
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout, so cells stay the
            // same size whether or not artwork is shown.
            myHolder.trackImg.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return listMusic.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView trackImg;
        TextView trackTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            trackImg = itemView.findViewById(R.id.onlineImg);
            trackTitle = itemView.findViewById(R.id.title_online);
        }
    }
}
