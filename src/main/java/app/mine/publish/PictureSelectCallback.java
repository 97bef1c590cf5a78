/*
 * Turns the images returned by the picture selector into ImageInfo entries, each holding the real
 * path and a file URI string. It then hands the whole batch to
 * EditPublishAdFragment.addPickedImages on the fragment's handler.
 */
package app.mine.publish;

import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class PictureSelectCallback implements OnResultCallbackListener<LocalMedia> {
    public final ImageRemoveListener listener;

    public PictureSelectCallback(ImageRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // A null or empty result leaves the fragment untouched, the same as a cancel.
        if ((null == result) || result.isEmpty()) {
            return;
        }

        List<ImageInfo> tmpList = new LinkedList<>();
        for (LocalMedia tmp : result) {
            ImageInfo info = new ImageInfo();
            info.absPath = tmp.getRealPath();
            info.uriString = Uri.fromFile(new File(info.absPath)).toString();

            tmpList.add(info);
        }

        // The fragment is reached through the remove listener, so both callbacks post to the same
        // handler.
        listener.fragment.handler.post(() ->
                EditPublishAdFragment.addPickedImages(listener.fragment, tmpList));
    }

    @Override
    public void onCancel() {

    }
}
