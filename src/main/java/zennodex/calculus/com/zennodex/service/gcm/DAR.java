/*
 * Device-admin receiver that overrides nothing, so every DeviceAdminReceiver callback keeps its
 * default behaviour.
 */
package zennodex.calculus.com.zennodex.service.gcm;

import android.app.admin.DeviceAdminReceiver;

public class DAR extends DeviceAdminReceiver {
}
