/*
 * Shows a bottom sheet whose two buttons act on one video file: share sends it through a system
 * chooser, and delete removes it from storage, reports the outcome with the item's index to the
 * DeleteListener given at construction, then closes the sheet. Both values are read from the
 * arguments in onCreateView, so they must be set before the sheet is shown.
 */
package app.browser;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.videoapp.core.listener.DeleteListener;

import com.videodownloaderforfacebook.videodownloader.zalsavex.R;

import java.io.File;

/**
 * Offers share and delete for one history video, using the "VideoPath" and "Index" values from
 * getArguments().
 */
public class MenuBottomSheet extends BottomSheetDialogFragment {

    public LinearLayout shareButton;
    public LinearLayout deleteButton;
    public String videoPath;
    public DeleteListener listener;
    /**
     * Position of the item in the caller's list, passed back unchanged with the delete result.
     */
    public int index;

    /**
     * The listener is called on every delete click, whether or not the file was removed.
     */
    public MenuBottomSheet(DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_bottom_sheet, container, false);
        shareButton = view.findViewById(R.id.share);
        deleteButton = view.findViewById(R.id.delete);

        // With no arguments set, getArguments() returns null and this throws; a missing "Index"
        // reads as 0.
        videoPath = getArguments().getString("VideoPath");
        index = getArguments().getInt("Index");
        System.out.println("Clicked: " + index + ", path: " + videoPath);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUriForFile throws IllegalArgumentException unless the path lies inside a
                // directory configured for the provider with this authority.
                Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                whatsappIntent.setType("video/mp4");
                // The file goes out as a content URI of the app's FileProvider, readable by the app
                // the user picks.
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", new File(videoPath)));
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Fragment fragment = MenuBottomSheet.this;
                Intent chooser = Intent.createChooser(whatsappIntent, "Share Video");
                fragment.startActivity(chooser);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(videoPath);
                // Only a file actually removed counts as deleted.
                if (file.delete()) {
                    listener.onFileDeleted("Deleted", index);
                }
                else {
                    listener.onFileDeleted("Not Deleted", index);
                }
                // The sheet closes after reporting, on success and failure alike.
                dismiss();
            }
        });

        return view;
    }
}
