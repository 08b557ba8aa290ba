package app.history;

import android.os.Bundle;
import android.view.View;

import app.browser.MenuBottomSheet;

import b.l.a.e;

import core.DeleteListener;

public class MenuClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final int position;

    public MenuClickListener(HistoryAdapter historyAdapter, final int position) {
        this.adapter = historyAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DeleteListener deleteListener = adapter.items.get(position).styles;
        MenuBottomSheet menuBottomSheet = new MenuBottomSheet(deleteListener);
        Bundle bundle = new Bundle();
        bundle.putString("VideoPath", adapter.items.get(position).duration);
        bundle.putInt("Index", position);
        menuBottomSheet.e(bundle);
        menuBottomSheet.a(((e) adapter.context).g(), "Menu Bottom Sheet");
    }
}
