package app.mine.publish;

import android.content.DialogInterface;

public class ImageRemoveListener implements
        EditPublishAdFragment.ImageAdapter.ImageActionListener {
    public final EditPublishAdFragment adapter;

    public ImageRemoveListener(EditPublishAdFragment fragment) {
        this.adapter = fragment;
    }

    @Override
    public void removeItem(int position, DialogInterface dialog, int which) {
        // Removal goes through the same handler as appends, so list changes never interleave.
        adapter.handler.post(() -> {
            adapter.imageList.remove(position);
            // Put the "add" placeholder back when below the limit and it is missing
            if ((adapter.imageList.size() < 15)
                    && (-1 != adapter.imageList.get(adapter.imageList.size() - 1).type)
            ) {
                ImageInfo tmp = new ImageInfo();
                tmp.type = -1;
                adapter.imageList.add(tmp);
            }
            adapter.imageAdapter.notifyDataSetChanged();
        });
    }
}
