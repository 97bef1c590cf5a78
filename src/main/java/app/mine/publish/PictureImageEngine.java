/*
 * Supplies the picture selector library's ImageEngine by handing each request to Glide, shared
 * through a lazily created single instance. Folder covers load as small rounded bitmaps, grid
 * cells as fixed-size center-cropped thumbnails, and plain loads at full size. The two preview
 * loaders decode a bitmap, ask MediaUtils whether it is a long image, and show it either in the
 * zoomable SubsamplingScaleImageView or in the ordinary ImageView, hiding the other. The variant
 * with a callback also reports when its loading indicator should show or hide.
 */
package app.mine.publish;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.com.salestaff.www.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;

public class PictureImageEngine implements ImageEngine {
    /**
     * Shared engine, left null until the first getInstance call creates it.
     */
    public static PictureImageEngine instance;

    /**
     * The outer null check skips locking once the engine exists; the inner check, made under the
     * class lock, stops a second thread that waited on the lock from creating another instance.
     */
    public static PictureImageEngine getInstance() {
        if (instance == null) {
            synchronized (PictureImageEngine.class) {
                if (instance == null) {
                    instance = new PictureImageEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // Decoding as a GIF lets the view play the animation instead of showing one still frame.
        Glide.with(context)
                .asGif()
                // url to load
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // The 180x180 request is scaled by sizeMultiplier 0.5, so Glide decodes about 90x90 pixels
        // before center-cropping, and the placeholder shows until the bitmap arrives.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The bitmap is wrapped in a rounded drawable rather than set directly, so
                        // the cover gets corners of radius 8 pixels.
                        Resources resources = context.getResources();
                        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(resources, resource);
                        // corner radius of 8
                        roundedDrawable.setCornerRadius(8.0F);
                        imageView.setImageDrawable(roundedDrawable);
                    }
                });
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Thumbnails are decoded at 200x200 and center-cropped, filling the cell without
        // distortion.
        Glide.with(context)
                .asDrawable()
                .load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // No size override or placeholder, so Glide sizes the image to the view.
        Glide.with(context)
                .asDrawable()
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Decoded as a bitmap so its width and height can be checked before choosing which view
        // displays it.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        // A null bitmap changes nothing here: neither view's visibility nor
                        // content is touched.
                        if (bitmap != null) {
                            boolean isLongImg = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
                            // Exactly one of the two views ends up visible, so a long image never
                            // shows twice.
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            if (isLongImg) {
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                longImageView.setDoubleTapZoomDpi(2);
                                // The long image starts at scale 0, centered on point (0, 0), with
                                // no rotation.
                                longImageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {

        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        // onLoadStarted and onLoadFailed both pass through here with null, so a
                        // start first hides and then shows the indicator, while a failure hides it
                        // twice.
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        if (bitmap != null) {
                            boolean isLongImg = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
                            // Same long-image split as the loader without a callback.
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            if (isLongImg) {
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // Runs the null branch of setResource only for its hide call; the
                        // placeholder is then set on view, the ImageView this target wraps.
                        setResource(null);
                        view.setImageDrawable(placeholder);
                        if (callback != null) {
                            // A null callback is allowed; the load then runs without reporting
                            // progress.
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        setResource(null);
                        // The error drawable goes into the ImageView, which stays visible only if
                        // the last successful bitmap chose it.
                        view.setImageDrawable(errorDrawable);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                });
    }
}
