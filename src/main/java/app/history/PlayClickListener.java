/*
 * Starts VideoPlayer for the tapped history row, passing the item's path as the VideoPath extra.
 * The item is read at click time using the position captured when the row was bound.
 */
package app.history;

import android.content.Intent;
import android.view.View;

import com.zalsavex.videodownloaderforfacebook.ui.activity.VideoPlayer;

public class PlayClickListener implements View.OnClickListener {

    public final HistoryAdapter adapter;
    public final int position;

    public PlayClickListener(HistoryAdapter historyAdapter, final int position) {
        this.adapter = historyAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, VideoPlayer.class).putExtra("VideoPath", adapter.items.get(position).path));
    }
}
