/*
 * Binds a list of MediaInfo records to history rows in a RecyclerView. Each row shows a thumbnail,
 * duration, name, size and time. Tapping the card plays the video, and the more button opens a
 * menu; each listener gets this adapter and the row position and reads the item back from items.
 * The list is kept by reference, so a caller that changes it must notify the adapter.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.media.MediaInfo;

import com.videodownloaderforfacebook.videodownloader.zalsavex.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Set to the most recently created holder. Holders are reused, so it is not necessarily the
     * row bound last.
     */
    public HistoryViewHolder lastHolder;
    public ArrayList<MediaInfo> items;
    public LayoutInflater inflater;

    public HistoryAdapter(Context context, ArrayList<MediaInfo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.history_item, parent, false);
        lastHolder = new HistoryViewHolder(view);
        return lastHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
        historyViewHolder.thumbnail.setImageBitmap(items.get(position).thumbnail);
        historyViewHolder.duration.setText(items.get(position).duration);
        historyViewHolder.title.setText(items.get(position).name);
        historyViewHolder.size.setText(items.get(position).size);
        historyViewHolder.time.setText(items.get(position).time);

        // Listeners are recreated on every bind with the bound position, so a recycled holder acts
        // on its current item. The position is fixed at bind time and no longer matches if items
        // shift without a rebind.
        historyViewHolder.moreButton.setOnClickListener(new MenuClickListener(HistoryAdapter.this, position));
        historyViewHolder.card.setOnClickListener(new PlayClickListener(HistoryAdapter.this, position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail, moreButton;
        public TextView duration, title, time, size;
        public CardView card;

        public HistoryViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.thumbnail);
            this.moreButton = view.findViewById(R.id.more);
            this.duration = view.findViewById(R.id.duration);
            this.title = view.findViewById(R.id.title);
            this.time = view.findViewById(R.id.time);
            this.size = view.findViewById(R.id.size);
            this.card = view.findViewById(R.id.card);
        }
    }
}
