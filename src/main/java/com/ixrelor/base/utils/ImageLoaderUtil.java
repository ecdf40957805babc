/*
 * Wraps Glide image loading into ImageViews behind static helpers, and also acts as the banner
 * library's ImageLoader through one lazily created instance. URL loads go through load(url,
 * placeHolderId, imageView), which sends paths ending in ".gif" to the GIF pipeline and everything
 * else to the options-taking overload with CenterInside added. Every Glide request here starts
 * from AppContext.getContext(), uses the placeholder id also as the error image, caches decoded
 * resources on disk and keeps the memory cache on. clearCache clears the disk cache inside an
 * RxJava map step and then clears memory and notifies the caller in the subscriber.
 */
package com.ixrelor.base.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.ixrelor.base.AppContext;
import com.ixrelor.base.rx.RxSchedulers;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;

/**
 * 使用Glide图片加载框架
 */

public class ImageLoaderUtil extends ImageLoader {

    /**
     * Null until the first getInstance call, which fills it.
     */
    public static ImageLoaderUtil imageLoaderUtil;
    public static RoundedCorners roundedCorners = new RoundedCorners(6);
    /**
     * Base options for the URL, GIF and drawable loaders; each loader adds its placeholder, error
     * and cache settings to it.
     */
    public static RequestOptions requestOptions = RequestOptions.centerCropTransform();
    public static RequestOptions circleRequestOptions = RequestOptions.circleCropTransform();

    /**
     * Instances come only from getInstance.
     */
    private ImageLoaderUtil() {}

    //加载普通的图片
    public static void load(String url, ImageView imageView) {
        // Placeholder id 0 is passed when the caller gives none.
        load(url, 0, imageView);
    }

    public static void load(String url, int placeHolderId, ImageView imageView) {
        // A null or empty URL returns without touching the view, so the view keeps whatever it
        // showed before.
        if (TextUtils.isEmpty(url)) return;
        // The match is case-sensitive: "a.gif" takes the GIF path, "a.GIF" does not.
        if (url.endsWith(".gif")) {
            loadAsGif(url, placeHolderId, imageView);
        } else {
            // Adds CenterInside on top of the center-crop base options before going to the options
            // overload.
            load(url, placeHolderId, requestOptions.transform(new CenterInside()), imageView);
        }
    }

    //加载Gif格式的图片
    public static void loadAsGif(String url, int placeHolderId, ImageView imageView) {
        if (TextUtils.isEmpty(url)) return;
        Glide.with(AppContext.getContext())
                .asGif()
                .load(url)
                .apply(requestOptions.placeholder(placeHolderId).error(placeHolderId)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false))
                .into(imageView);
    }

    //加载gif图片
    public static void loadDrawableAsGif(int resId, int placeHolderId, ImageView imageView) {
        // Takes a resource id, so unlike the URL loaders there is no empty check.
        Glide.with(AppContext.getContext())
                .asGif()
                .load(resId)
                .apply(requestOptions.placeholder(placeHolderId)
                        .error(placeHolderId)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false))
                .into(imageView);
    }

    //加载普通的图片
    public static void loadDrawable(int resId, int placeHolderId, ImageView imageView) {
        Glide.with(AppContext.getContext()).load(resId).apply(requestOptions.placeholder(placeHolderId).error(placeHolderId).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false))
                .into(imageView);
    }


    /**
     * Options-only variant; the placeholder id is 0.
     */
    public static void load(String url, RequestOptions options, ImageView imageView) {
        load(url, 0, options, imageView);
    }

    public static void load(String url, int placeHolderId, RequestOptions options, ImageView imageView) {
        if (TextUtils.isEmpty(url)) return;
        // The caller's options get the placeholder, error image and cache settings applied on top
        // of whatever they already hold.
        Glide.with(AppContext.getContext()).load(url)
                .apply(options.placeholder(placeHolderId)
                        .error(placeHolderId)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false))
                .into(imageView);
    }


    public static void clearCache(@NonNull final ClearCallback callback) {
        // The emitted 1 only starts the chain. Disk clearing runs in map and memory clearing in
        // the subscriber, so the two steps run on whichever schedulers
        // RxSchedulers.applySchedulers sets; Glide needs clearDiskCache off the main thread and
        // clearMemory on it.
        RxSchedulers.applySchedulers(Observable.just(1)
                .map(ImageLoaderUtil::clearDiskCache))
                .subscribe(o -> clearMemoryCache(callback, o));

    }

    /**
     * The argument is ignored; 1 is returned only so map has a value to pass on.
     */
    private static Object clearDiskCache(Integer integer) throws Exception {
        Glide.get(AppContext.getContext()).clearDiskCache();
        return 1;
    }

    /**
     * The callback fires only after the disk clear has emitted and the memory clear has returned.
     */
    private static void clearMemoryCache(ClearCallback callback, Object o) throws Exception {
        Glide.get(AppContext.getContext()).clearMemory();
        callback.clearFinish();
    }

    @Override
    public void displayImage(Context context, Object obj, ImageView imageView) {
        // obj's toString() is used as the URL, so a null object or an empty string shows nothing.
        if (obj == null || TextUtils.isEmpty(obj.toString())) return;
        ImageLoaderUtil.load(obj.toString(), imageView);
    }

    /**
     * Lazily creates the single instance. The second null check, made under the class lock, stops
     * two threads that both saw null from each creating one.
     */
    public static ImageLoaderUtil getInstance() {
        if (imageLoaderUtil == null) {
            synchronized (ImageLoaderUtil.class) {
                if (imageLoaderUtil == null) {
                    imageLoaderUtil = new ImageLoaderUtil();
                }
            }
        }
        return imageLoaderUtil;
    }

    /**
     * clearFinish is called once per clearCache call, after both caches are cleared.
     */
    public interface ClearCallback {
        void clearFinish();
    }
}
