package app.model.media;

import android.graphics.Bitmap;

import com.videoapp.core.listener.DeleteListener;

/**
 * Plain holder for one downloaded video's time, size, duration text, thumbnail, path and name.
 * Fields are public and unchecked.
 */
public class MediaInfo {

    public String time;
    public String size;
    public String duration;
    public Bitmap thumbnail;
    public String path;
    public String name;

    public DeleteListener deleteListener;
}
