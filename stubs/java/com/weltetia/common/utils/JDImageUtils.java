// Stand-in for the host app's image loader, over Fresco: a SimpleDraweeView gets a controller, a plain
// ImageView gets the decoded bitmap; the loading listener is called as the load goes, and the view's
// STATUS_TAG tag holds the status (1 loading, 2 done, 3 failed).
package com.weltetia.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.common.references.CloseableReference;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.jdsdk.res.StringUtil;
import com.weltetia.jdsdk.widget.ExceptionDrawable;

public class JDImageUtils {
    public static final int STATUS_TAG = com.weltetia.common.R.id.jd_image_status_tag;
    private static final int LOADING = 1, DONE = 2, FAILED = 3;

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, null, true, null, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options) {
        displayImage(url, view, options, options == null, null, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options, boolean useDefaultImages) {
        displayImage(url, view, options, useDefaultImages, null, null);
    }

    /**
     * With useDefaultImages and no options, the host's placeholder shows while loading and on
     * failure. The last argument (a progress listener in the host) is not used.
     */
    public static void displayImage(final String url, final ImageView view, JDDisplayImageOptions options,
                                    boolean useDefaultImages, final JDImageLoadingListener listener, Object progressListener) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        Drawable loading = null, empty = null, fail = null;
        if (options != null) {
            loading = options.getImageOnLoading(context);
            empty = options.getImageForEmptyUri(context);
            fail = options.getImageOnFail(context);
        } else if (useDefaultImages) {
            loading = new ExceptionDrawable(context, StringUtil.app_name);
            empty = new ExceptionDrawable(context, StringUtil.app_name);
            fail = new ExceptionDrawable(context, StringUtil.app_name);
        }
        view.setTag(STATUS_TAG, LOADING);
        if (listener != null) {
            listener.onLoadingStarted(url, view);
        }
        if (TextUtils.isEmpty(url)) {
            if (view instanceof SimpleDraweeView) {
                ((SimpleDraweeView) view).setController(null);
                if (empty != null) {
                    ((SimpleDraweeView) view).getHierarchy().setPlaceholderImage(empty);
                }
            } else {
                view.setImageDrawable(empty);
            }
            view.setTag(STATUS_TAG, FAILED);
            if (listener != null) {
                listener.onLoadingFailed(url, view, new JDFailReason(new IllegalArgumentException("empty url")));
            }
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (options != null && options.getResizeOptions() != null) {
            builder.setResizeOptions(options.getResizeOptions());
        }
        if (options != null && options.getBitmapConfig() != null) {
            builder.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setBitmapConfig(options.getBitmapConfig()).build());
        }
        ImageRequest request = builder.build();

        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView drawee = (SimpleDraweeView) view;
            GenericDraweeHierarchy hierarchy = drawee.getHierarchy();
            // The host's loader shows an image as soon as it is decoded, without a fade.
            hierarchy.setFadeDuration(0);
            if (loading != null) {
                hierarchy.setPlaceholderImage(loading);
            }
            if (fail != null) {
                hierarchy.setFailureImage(fail);
            }
            if (options != null && options.getRoundingParams() != null) {
                hierarchy.setRoundingParams(options.getRoundingParams());
            }
            if (options != null && options.isResetViewBeforeLoading()) {
                drawee.setController(null);
            }
            drawee.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(drawee.getController())
                    .setAutoPlayAnimations(true)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        private boolean ended;

                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            ended = true;
                            view.setTag(STATUS_TAG, DONE);
                            if (listener != null) {
                                Bitmap bitmap = imageInfo instanceof CloseableBitmap
                                        ? ((CloseableBitmap) imageInfo).getUnderlyingBitmap() : null;
                                listener.onLoadingComplete(url, view, bitmap);
                            }
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            ended = true;
                            view.setTag(STATUS_TAG, FAILED);
                            if (listener != null) {
                                listener.onLoadingFailed(url, view, new JDFailReason(throwable));
                            }
                        }

                        @Override
                        public void onRelease(String id) {
                            if (!ended && listener != null) {
                                listener.onLoadingCancelled(url, view);
                            }
                            ended = true;
                        }
                    })
                    .build());
            return;
        }

        if (loading != null || (options != null && options.isResetViewBeforeLoading())) {
            view.setImageDrawable(loading);
        }
        final Drawable failDrawable = fail;
        DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(request, view);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                view.setImageBitmap(copy);
                view.setTag(STATUS_TAG, DONE);
                if (listener != null) {
                    listener.onLoadingComplete(url, view, copy);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (failDrawable != null) {
                    view.setImageDrawable(failDrawable);
                }
                view.setTag(STATUS_TAG, FAILED);
                if (listener != null) {
                    listener.onLoadingFailed(url, view, new JDFailReason(dataSource.getFailureCause()));
                }
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    listener.onLoadingCancelled(url, view);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
