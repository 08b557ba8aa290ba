/*
 * Callback contract through which a deletion's outcome and the item's list position travel back to
 * the list's owner.
 */
package com.videoapp.core.listener;

/**
 * Told by the bottom sheet whether a history video was deleted. result is "Deleted" on success,
 * index the item's position in the list.
 */
public interface DeleteListener {
    void onFileDeleted(String result, int index);
}
