/*
 * Reads the device advertising identifier from Google Play services and returns null instead of
 * throwing when the lookup fails.
 */
package tanks.client.advertisement.identifier

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

object AdvertisingUtils {
    fun getAdvertisingId(context: Context): String? = try {
        AdvertisingIdClient.getAdvertisingIdInfo(context).id
    } catch (ignore: Exception) {
        // ignored
        null
    }

}
