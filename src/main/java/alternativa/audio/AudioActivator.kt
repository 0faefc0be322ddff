/*
 * Builds the audio services from the injected Context and the PlatformHandler registered as
 * "audio". It registers an AudioService under "lobby" and a UiSoundResources with no name. Both
 * injected services must already be in OSGi when start runs, because each delegate looks its
 * service up when read.
 */
package alternativa.audio

import alternativa.ServiceDelegate
import alternativa.audio.service.AudioService
import alternativa.audio.service.UiSoundResources
import alternativa.osgi.OSGi

import android.content.Context

import platform.client.android.handler.PlatformHandler

class AudioActivator {
    private val context: Context by ServiceDelegate(Context::class)
    private val audioHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "audio")

    fun start(osgiInstance: OSGi) {
        val audioService = AudioService(context, audioHandler)
        osgiInstance.registerService(AudioService::class, audioService, "lobby")
        // UiSoundResources shares the same AudioService instance that was just registered.
        osgiInstance.registerService(UiSoundResources::class, UiSoundResources(context.filesDir, audioService, context), null)
    }
}
