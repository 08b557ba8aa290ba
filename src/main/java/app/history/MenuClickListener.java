/*
 * Opens the per-video menu sheet for one history row. The sheet receives the item's delete
 * listener and gets the video path and row index as the VideoPath and Index arguments.
 * adapter.context must be a FragmentActivity, because its fragment manager shows the sheet.
 */
package app.history;

import android.os.Bundle;
import android.view.View;

import app.browser.MenuBottomSheet;

import androidx.fragment.app.FragmentActivity;

import com.videoapp.core.listener.DeleteListener;

public class MenuClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final int position;

    public MenuClickListener(HistoryAdapter historyAdapter, final int position) {
        this.adapter = historyAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DeleteListener deleteListener = adapter.items.get(position).deleteListener;
        MenuBottomSheet menuBottomSheet = new MenuBottomSheet(deleteListener);
        Bundle bundle = new Bundle();
        bundle.putString("VideoPath", adapter.items.get(position).path);
        bundle.putInt("Index", position);
        menuBottomSheet.setArguments(bundle);
        menuBottomSheet.show(((FragmentActivity) adapter.context).getSupportFragmentManager(), "Menu Bottom Sheet");
    }
}
