/*
 * Turns a page address into a direct video link off the main thread. doInBackground opens the
 * connection and returns url unchanged when the server answers with a video content type.
 * Otherwise it reads the whole body as UTF-8 and scans it with VIDEO_LINKS in order. onPostExecute
 * hands whatever string came back, link or message, to the subclass's onResult, so url must be set
 * before execute and the receiver must tell links from messages itself.
 */
package com.extractor.task;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches the page at url in the background and finds its video link. onResult gets, on the main
 * thread, the link (url itself when the answer already is a video), or a message when the page
 * can't be fetched or holds no video. A cancelled task gives no result.
 */
public abstract class VideoFetchTask extends AsyncTask<Void, Void, String> {

    // Tried in order: the page's og:video meta tag, then the HD and SD sources in its scripts.
    private static final Pattern[] VIDEO_LINKS = {
            Pattern.compile("og:video(?::url|:secure_url)?[\"'][^>]*?content=[\"']([^\"']+)"),
            Pattern.compile("\"hd_src\":\"([^\"]+)\""),
            Pattern.compile("\"sd_src\":\"([^\"]+)\"")};

    /**
     * Must be set before execute; a malformed value ends in the load-failure message through the
     * caught exceptions.
     */
    public String url;

    public abstract void onResult(String result);

    @Override
    protected String doInBackground(Void... voids) {
        String page;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) Mobile");
            // getContentType connects and reads the response headers, so a direct video is
            // recognised without its body ever being read.
            String type = connection.getContentType();
            if (type != null && type.startsWith("video/")) {
                connection.disconnect();
                return url;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Copies until read reports end of stream; the 8 KB buffer bounds each read while
                // body grows to the full page.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            page = body.toString("UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return "Could not load this page.";
        }
        // First pattern to match wins, so an og:video tag beats hd_src and sd_src; a page with
        // "hd_src":null has no quoted value and matches nothing.
        for (Pattern pattern : VIDEO_LINKS) {
            Matcher matcher = pattern.matcher(page);
            if (matcher.find()) {
                return matcher.group(1).replace("&amp;", "&").replace("\\/", "/");
            }
        }
        return "No video found on this page.";
    }

    @Override
    protected void onPostExecute(String result) {
        onResult(result);
    }
}
