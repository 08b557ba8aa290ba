package app.model.media;

import android.graphics.Bitmap;

import com.videoapp.core.listener.DeleteListener;

/**
 * Plain holder for one video's page and download links, title, thumbnail, duration and author.
 * Fields are public and unchecked.
 */
public class MediaInfo {

    public String pageUrl;
    public String downloadUrl;
    public String title;
    public Bitmap thumbnail;
    public String duration;
    public String author;

    public DeleteListener styles;
}
