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

import cn.com.salestaff.www.R;

import g.b.a.b;
import g.b.a.i_2;
import g.b.a.j_2;
import g.b.a.n.p.c.l_2;
import g.b.a.n.p.g.c_2;
import g.b.a.r.e_2;

/**
 * Image loader for the picture selector, shared through getInstance. Every method sets the url on
 * a new request before it picks a target view.
 */
public class PictureImageEngine implements ImageEngine {
    public static PictureImageEngine instance;

    /**
     * Builds the engine on first use. The second null check inside the lock stops two threads that
     * both saw null from each making an engine.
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
        i_2 requestBuilder = b.b(context)
                .a(c_2.class).a(j_2.n);
        // url to load
        requestBuilder.G = url;
        requestBuilder.K = true;
        requestBuilder.a(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        i_2 requestBuilder = b.b(context)
                .d();
        requestBuilder.G = url;
        requestBuilder.K = true;

        // Folder covers are requested at 180 by 180 and show the placeholder drawable until the
        // bitmap arrives.
        g.b.a.r.a l = (i_2) requestBuilder.a(180, 180);
        ((i_2) ((i_2) l.b(l_2.c, new g.b.a.n.p.c.i_2())).a(0.5f))
                .a(new e_2().a(R.drawable.picture_image_placeholder))
                .a(new g.b.a.r.i.b(imageView) {
                    // Wraps the loaded bitmap in a drawable with rounded corners instead of
                    // handing the bitmap to the view as it is.
                    @Override
                    public void a(Bitmap resource) {
                        Resources resources = context.getResources();
                        d.h.f.i.a circularBitmapDrawable = new d.h.f.i.a(resources, resource);
                        // corner radius of 8
                        if (circularBitmapDrawable.g != 8.0F) {
                            circularBitmapDrawable.k = false;
                            circularBitmapDrawable.d.setShader(circularBitmapDrawable.e);
                            circularBitmapDrawable.g = 8.0F;
                            // Redraw so the new radius takes effect. The guard above skips this
                            // when the radius is already 8.
                            circularBitmapDrawable.invalidateSelf();
                        }
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        i_2 requestBuilder = b.b(context)
                .e();
        requestBuilder.G = url;
        requestBuilder.K = true;

        // Grid cells are requested at 200 by 200 and load straight into imageView with no corner
        // rounding.
        g.b.a.r.a l = (i_2) requestBuilder.a(200, 200);
        ((i_2) l.b(l_2.c, new g.b.a.n.p.c.i_2()))
                .a(new e_2().a(R.drawable.picture_image_placeholder))
                .a(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        i_2 requestBuilder = b.b(context)
                .e();
        requestBuilder.G = url;
        requestBuilder.K = true;
        requestBuilder.a(imageView);
    }

    /**
     * Shows exactly one of the two views, chosen by the bitmap's shape. A null bitmap leaves both
     * views as they were.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        i_2 requestBuilder = b.b(context)
                .d();
        requestBuilder.G = url;
        requestBuilder.K = true;
        requestBuilder.a(new g.b.a.r.i.e_2(imageView) {
                    @Override
                    public void a( Object resource) {
                        Bitmap bitmap = (Bitmap) resource;
                        if (bitmap != null) {
                            // Decided only from width and height, so the same picture always goes
                            // to the same view.
                            boolean isLongImg = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            if (isLongImg) {
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                // The long view gets the bitmap itself, so it is scrolled and
                                // zoomed there and never set on imageView.
                                longImageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
    }

    /**
     * Same view choice as the overload above, and it also reports loading state to callback, which
     * may be null.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {

        i_2 requestBuilder = b.b(context)
                .d();
        requestBuilder.G = url;
        requestBuilder.K = true;
        requestBuilder.a(new g.b.a.r.i.e_2(imageView) {
                    @Override
                    public void a(Object resource) {
                        Bitmap bitmap = (Bitmap) resource;
                        if (callback != null) {
                            // Hidden before the null check so the loading indicator goes away even
                            // when no bitmap comes back.
                            callback.onHideLoading();
                        }
                        if (bitmap != null) {
                            boolean isLongImg = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            if (isLongImg) {
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }

                    // Puts the placeholder in the view and reports that loading has started.
                    @Override
                    public void a( Drawable placeholder) {
                        b((Bitmap) null);
                        ((ImageView) b).setImageDrawable(placeholder);
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    // Puts the error drawable in the view and hides loading, so a failed load does
                    // not leave the indicator showing.
                    @Override
                    public void b( Drawable errorDrawable) {
                        b((Bitmap) null);
                        ((ImageView) b).setImageDrawable(errorDrawable);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                });
    }
}
