/*
 * Reads the device's Android ID setting through the given content resolver.
 */
@file:JvmName("CommonKt")

package tanks.client.common

import android.content.ContentResolver
import android.provider.Settings

fun getAndroidId(resolver: ContentResolver): String? = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)
