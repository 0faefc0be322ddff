/*
 * Sends the device's time-zone offset to the server when the object loads, formatted as a sign
 * followed by hours and minutes.
 */
package tanks.client.html5.lobby.models.entrance

import alternativa.client.model.ObjectLoadListener

import android.annotation.SuppressLint

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import projects.tanks.multiplatform.entrance.model.entrance.timezone.ITimeZoneOffsetModelBase
import projects.tanks.multiplatform.entrance.model.entrance.timezone.TimeZoneOffsetModelBase

class TimeZoneOffsetModel : TimeZoneOffsetModelBase(), ITimeZoneOffsetModelBase, ObjectLoadListener {
    override fun objectLoaded() {
        val zoneOffset = getZoneOffset()
        server.setZoneOffset(zoneOffset)
    }

    @SuppressLint("SimpleDateFormat")
    private fun getZoneOffset(): String {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault())
        val date = calendar.time
        // The formatter uses the default time zone rather than the calendar's GMT zone, so the
        // output reflects the device: a device at UTC+3 yields "+0300".
        return SimpleDateFormat("Z").format(date)
    }
}
