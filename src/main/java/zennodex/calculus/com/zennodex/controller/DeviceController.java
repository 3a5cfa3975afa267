/*
 * Reports device facts: the Wi-Fi MAC address, the default locale's language code, and a TABLET or
 * MOBILE class chosen from the physical screen diagonal, which it works out from display metrics.
 */
package zennodex.calculus.com.zennodex.controller;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import zennodex.calculus.com.zennodex.core.Utils;

import java.util.Locale;

public class DeviceController {

    public String macAdress(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo().getMacAddress();
    }

    public String langOfDevice() {
        // Lowercasing with Locale.ENGLISH makes the result independent of the default locale's
        // casing rules, such as the Turkish dotted and dotless i.
        return Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH);
    }

    private double diagonalInches(WindowManager w) {
        DisplayMetrics dm = new DisplayMetrics();
        w.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Pixels divided by dots per inch gives each side in inches. For example, 1080x1920 pixels
        // at 480 dpi gives 2.25 and 4 inches, and the square root of 21.0625 is about 4.59 inches.
        float wi = (float) width / dm.xdpi;
        float hi = (float) height / dm.ydpi;
        float x = wi * wi;
        float y = hi * hi;
        return Math.sqrt(x + y);
    }

    public Utils.TabletInch size(WindowManager w) {
        double screenInches = diagonalInches(w);
        // The 6-inch diagonal is the only cut-off, so the 4.59-inch example above is classed as
        // MOBILE.
        if (screenInches >= 6) {
            return Utils.TabletInch.TABLET;
        } else {
            return Utils.TabletInch.MOBILE;
        }
    }

}
