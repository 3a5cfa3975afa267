/*
 * Holds app-wide mutable state as public static fields: app variant, tablet size, language and
 * landscape flag. It also has enums for languages and web-service endpoints, plus string and
 * resource helpers. changeLocalLang updates LANG, which findLocale reads and makeFirstBigger uses
 * for casing. The getMsgByKey overloads that take a language change the context's Resources
 * configuration before reading, so that locale stays in effect for later lookups on the same
 * Resources.
 */
package zennodex.calculus.com.zennodex.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Utils {

    public static AppType APP = AppType.DIGY_FOODY_ADMIN;
    public static TabletInch TABLET_SIZE = TabletInch.TABLET;
    public static Lang LANG = Lang.ENGLISH;
    public static boolean LANDSCAPE=false;

    public enum TabletInch {
        TABLET, MOBILE
    }

    public static List<Lang> allLangs() {
        List<Lang> langs = new ArrayList<>();
        langs.add(Lang.TURKISH);
        langs.add(Lang.ENGLISH);
        langs.add(Lang.FRENCH);
        langs.add(Lang.RUSSIAN);
        langs.add(Lang.ARABIAN);
        langs.add(Lang.FARSIAN);
        langs.add(Lang.SPANISH);
        langs.add(Lang.GERMAN);
        langs.add(Lang.GEORGIAN);
        return langs;
    }

    public enum Lang {
        TURKISH("tr", "Türkçe"), ENGLISH("en",
                "English"), FRENCH("fr", "français"), RUSSIAN("ru",
                "русский"), ARABIAN("ar", "العربية"), FARSIAN("fa",
                "فارسی"), SPANISH("es", "Español"), GERMAN("de",
                "Deutsche"), GEORGIAN("ka", "Georgian");

        private String locale;
        private String lang;

        /**
         * The first argument is the short code, such as tr, and goes to lang. The second is the
         * native name, such as Türkçe, and goes to locale. So getLang returns the code and
         * getLocale returns the name.
         */
        private Lang(String lang, String locale) {
            this.locale = locale;
            this.lang = lang;
        }

        public String getLocale() {
            return locale;
        }

        public String getLang() {
            return lang;
        }
    }

    /**
     * Each constant pairs a relative path with a request-method flag of 0 or 1. The setters change
     * the shared constant for the whole process.
     */
    public enum WEB_SERVICE {

        FOODY("foody/list", 1), FOODY_LOGIN("foody/login", 1), FOODY_FOOD_W_CATS("foody/rest/food/detail/", 0), FOODY_REST("foody/restaurant/", 0),
        FOODY_REST_ALL_FOOD("foody/rest/food/", 0), FOODY_FULL_FOOD("foody/fullfood/", 0),
        FOODY_SEND_FOOD("foody/s/food/", 1), FOODY_SEND_FOOD_V2("foody/gcm", 0),
        FOODY_TABLETS_SLEEP("foody/s/t/sleep", 1),
        FOODY_TABLETS_WAKE("foody/s/t/wake", 1),
        FOODY_BUFFETS_WAKE("foody/b/b/wake", 1),
        FOODY_BUFFETS_SLEEP("foody/b/b/sleep", 1),
        FOODY_REST_SLEEP("foody/b/r/sleep/", 1),
        FOODY_REST_WAKE("foody/b/r/wake/", 1),
        FOODY_REGISTER_TABLET("foody/register", 1),
        FOODY_SCHEDULE("foody/schedule/", 1),
        AUTH("authentication", 1);
        private String path = "";
        private int requestMethods = 0;

        private WEB_SERVICE(String path, int requestMethods) {
            this.path = path;
            this.requestMethods = requestMethods;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getRequestMethods() {
            return requestMethods;
        }

        public void setRequestMethods(int requestMethods) {
            this.requestMethods = requestMethods;
        }

    }

    /**
     * Splits on single spaces and upper-cases each word's first character using findLocale, so
     * with LANG set to TURKISH, istanbul becomes İstanbul. An empty word, as from a leading space
     * or two spaces in a row, makes substring throw. The catch then returns the input unchanged,
     * since s is only reassigned after the loop. A null input is returned as null.
     */
    public static String makeFirstBigger(String s) {
        if (s != null) {
            String[] words = s.split(" ");
            try {
                for (int i = 0; i < words.length; i++) {
                    words[i] = words[i].substring(0, 1).toUpperCase(findLocale())
                            + words[i].substring(1);
                }
                s = Utils.arrayToString(words);
            } catch (Exception ex) {
                return s;
            }
        }
        return s;
    }

    /**
     * Joins the elements with single spaces; StringBuilder.append writes null elements as null.
     */
    public static String arrayToString(Object[] objects) {
        // to deal with null arrays
        if (objects == null) return "null";
        // just to deal with an array of length 0
        if (objects.length == 0) return "";

        // An average length of 7 for each object. You can choose to change it.
        StringBuilder sb = new StringBuilder(objects.length * 7);
        sb.append(objects[0]);
        for (int i = 1; i < objects.length; i++) {
            sb.append(" ");
            sb.append(objects[i]);
        }
        return sb.toString();
    }


    /**
     * Uses the upper-cased language code as the country. All nine languages are matched, so only a
     * null LANG reaches the en/EN fallback.
     */
    public static Locale findLocale() {
        if (LANG == Lang.TURKISH) {
            return new Locale("tr", "TR");
        } else if (LANG == Lang.ENGLISH) {
            return new Locale("en", "EN");
        } else if (LANG == Lang.ARABIAN) {
            return new Locale("ar", "AR");
        } else if (LANG == Lang.FARSIAN) {
            return new Locale("fa", "FA");
        } else if (LANG == Lang.FRENCH) {
            return new Locale("fr", "FR");
        } else if (LANG == Lang.GEORGIAN) {
            return new Locale("ka", "KA");
        } else if (LANG == Lang.GERMAN) {
            return new Locale("de", "DE");
        } else if (LANG == Lang.RUSSIAN) {
            return new Locale("ru", "RU");
        } else if (LANG == Lang.SPANISH) {
            return new Locale("es", "ES");
        }

        return new Locale("en", "EN");
    }


    public static boolean isTablet() {
        if (Utils.TABLET_SIZE == Utils.TabletInch.TABLET) {
            return true;
        }
        return false;
    }


    /**
     * Appends each non-null element followed by a comma and a space, then removes only the last
     * comma. For a, null and b the buffer is "a, b, " and the result is "a, b " with a trailing
     * space. A null list, an empty list or a list of only nulls gives an empty string.
     */
    public static String seperatedString(List<?> list) {
        String res = "";
        if (list != null) {
            for (Object e : list) {
                if (e != null) {
                    res += e.toString() + ", ";
                }
            }
            res = deleteLastSeparete(res);
        }
        return res;
    }

    private static String deleteLastSeparete(String res) {
        StringBuilder sb = new StringBuilder(res);
        if (sb.length() > 0) {
            try {
                // With no comma, lastIndexOf gives -1, so replace throws and the catch leaves the
                // string as it was.
                sb.replace(res.lastIndexOf(","), res.lastIndexOf(",") + 1, "");
                res = sb.toString();
            } catch (StringIndexOutOfBoundsException ex) {

            }
        }
        return res;
    }

    /**
     * Sets the configuration locale to the language code and applies it before reading, so the
     * string comes from that language's resources. A null context or language is logged and
     * rethrown as a NullPointerException with no message.
     */
    public static String getMsgByKey(Context c, int keyValue, Lang lang) {
        try {
            String myLang = lang.getLang().toLowerCase();
            Resources res = c.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = new Locale(myLang.toLowerCase());
            res.updateConfiguration(conf, dm);
            return res.getString(keyValue);
        } catch (NullPointerException ex) {
            Log.i("CONTEXT", "Utils Context NULL");
            throw new NullPointerException();
        }
    }

    public static void changeLocalLang(Context context, Lang lang) {
        String myLang = lang.getLang();
        Resources res = context.getResources();
        // Unlike getMsgByKey, this also sets LANG and the JVM default locale, which findLocale and
        // DeviceController.langOfDevice then read.
        LANG = lang;
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(myLang.toLowerCase());
        Locale.setDefault(conf.locale);
        res.updateConfiguration(conf, dm);
    }

    /**
     * Reads with whatever locale the Resources currently hold, which may be one set by an earlier
     * language-specific getMsgByKey call.
     */
    public static String getMsgByKey(Context c, int keyValue) {
        try {
            return c.getResources().getString(keyValue);
        } catch (NullPointerException ex) {
            throw new NullPointerException("Context is null");
        }
    }


    /**
     * Does the same locale switch as the Lang overload, but a null context or language returns an
     * empty string instead of throwing.
     */
    public static String getMsgByKey(Context c, int keyValue, String lang) {
        try {
            Resources res = c.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = new Locale(lang.toLowerCase());
            res.updateConfiguration(conf, dm);
            return res.getString(keyValue);
        } catch (NullPointerException ex) {
            Log.i("CONTEXT", "Utils Context NULL");
            return "";
        }
    }

    public static boolean isLANDSCAPE() {
        return LANDSCAPE;
    }
}
