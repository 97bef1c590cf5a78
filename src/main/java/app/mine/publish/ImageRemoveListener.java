/*
 * Handles the removal of an image from the ad editor's picture list. Once the entry is removed,
 * the trailing "add" slot (type -1) is appended again if the list has fewer than 15 entries. The
 * adapter is then refreshed.
 */
package app.mine.publish;

import android.content.DialogInterface;

public class ImageRemoveListener implements
        EditPublishAdFragment.ImageAdapter.ImageActionListener {
    public final EditPublishAdFragment fragment;

    public ImageRemoveListener(EditPublishAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void removeItem(int position, DialogInterface dialog, int which) {
        // Posting to the fragment's handler keeps the list change and the adapter notification
        // together on that handler's thread.
        fragment.handler.post(() -> {
            fragment.addImages.remove(position);
            // Put the "add" placeholder back when below the limit and it is missing
            if ((fragment.addImages.size() < 15)
                    && (-1 != fragment.addImages.get(fragment.addImages.size() - 1).type)
            ) {
                ImageInfo tmp = new ImageInfo();
                tmp.type = -1;
                fragment.addImages.add(tmp);
            }
            fragment.imageAdapter.notifyDataSetChanged();
        });
    }
}
