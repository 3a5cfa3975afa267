/*
 * Application subclass that sets up process-wide state when the app starts. It keeps the
 * application context, configures the shared Universal Image Loader singleton with caching and
 * display defaults, and then maps the device language to one of the app's Utils.Lang values. The
 * context is assigned before the language step because setDeviceLangToApp passes it to
 * Utils.changeLocalLang.
 */
package zennodex.calculus.com.zennodex;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import zennodex.calculus.com.zennodex.core.Utils;

import java.util.Locale;

public class GeneralApplication extends Application {

    /**
     * Set in onCreate; it stays null if setDeviceLangToApp is called before onCreate has run.
     */
    private Context context;

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        initImageLoader(getApplicationContext());
        setDeviceLangToApp();
    }

    /**
     * Reads the two-letter language code of the default Locale and switches on it; nine codes have
     * their own case, and any other code, for example "it", falls to the default branch and gets
     * English.
     */
    public void setDeviceLangToApp() {
        String deviceLang = Locale.getDefault().getLanguage().toLowerCase();
        Log.i("DEVIC_LANG", deviceLang);
        switch (deviceLang) {
            case "ka":
                Utils.changeLocalLang(context, Utils.Lang.GEORGIAN);
                break;
            case "en":
                Utils.changeLocalLang(context, Utils.Lang.ENGLISH);
                break;
            case "fa":
                Utils.changeLocalLang(context, Utils.Lang.FARSIAN);
                break;
            case "ru":
                Utils.changeLocalLang(context, Utils.Lang.RUSSIAN);
                break;
            case "tr":
                Utils.changeLocalLang(context, Utils.Lang.TURKISH);
                break;
            case "fr":
                Utils.changeLocalLang(context, Utils.Lang.FRENCH);
                break;
            case "de":
                Utils.changeLocalLang(context, Utils.Lang.GERMAN);
                break;
            case "ar":
                Utils.changeLocalLang(context, Utils.Lang.ARABIAN);
                break;
            case "es":
                Utils.changeLocalLang(context, Utils.Lang.SPANISH);
                break;
            default:
                Utils.changeLocalLang(context, Utils.Lang.ENGLISH);
                break;
        }
    }

    /**
     * Builds the default display options and the loader configuration, then initialises the
     * ImageLoader singleton; image loading elsewhere relies on this having run first.
     */
    public static void initImageLoader(Context context) {
        // Images fade in over 500 ms after a 1000 ms delay, are cached in memory and on disk, and
        // are decoded as RGB_565; failed loads show image_not_found and pending loads show a black
        // placeholder.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(500))
                .delayBeforeLoading(1000)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(context.getResources().getDrawable(R.drawable.image_not_found))
                .showImageOnLoading(new ColorDrawable(Color.BLACK))
                .build();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.threadPriority(Thread.NORM_PRIORITY);
        builder.threadPoolSize(5);
        // The memory cache is capped at 20 * 1024 * 1024 = 20,971,520 bytes and evicts the oldest
        // entry first when full.
        builder.memoryCache(new FIFOLimitedMemoryCache(20 * 1024 * 1024));
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes, with file names made
        // from MD5 hashes of the image URIs.
        builder.diskCacheSize(50 * 1024 * 1024);
        // LIFO order means the most recently requested images load first, ahead of earlier queued
        // requests.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);

        builder.defaultDisplayImageOptions(defaultOptions);

        // Decoded bitmaps kept in memory and on disk are limited to 300 by 300 pixels.
        builder.memoryCacheExtraOptions(300, 300);
        builder.diskCacheExtraOptions(300, 300, null);
        builder.writeDebugLogs();


        ImageLoaderConfiguration defaultConfig = builder.build();
        ImageLoader.getInstance().init(defaultConfig);
    }
}
