/*
 * Loads UI sounds from raw resources and keeps one Sound per resource id. On the first request for
 * an id, it reads decoded audio from a per-id file under cacheRoot. If that file is not readable,
 * it decodes the resource, writes the bytes to the file and builds audio data from them. Any
 * failure is logged and gives a Sound built from invalid audio data, and that Sound is still
 * cached.
 */
package alternativa.audio.service

import alternativa.AlternativaLogger
import alternativa.audio.sound.Sound
import alternativa.buffer.FileByteBufferProvider
import alternativa.resources.audio.AudioData
import alternativa.resources.audio.CachedAudioDataBuilder
import alternativa.resources.audio.decode.AudioDecoder

import android.content.Context
import android.media.MediaFormat
import android.support.annotation.RawRes

import java.io.File

class UiSoundResources(
    private val cacheRoot: File,
    private val audioService: AudioService,
    private val context: Context
) {

    private val cache = mutableMapOf<Int, Sound>()

    fun getOrCreate(@RawRes resId: Int): Sound =
        cache.getOrPut(resId, {
            val audioData = try {
                val cacheDir = "ui-sound-cache-$resId"
                val cacheFile = File(cacheRoot, cacheDir)

                // A readable cache file skips decoding; if no data can be built from it, the
                // result is invalid data.
                if (cacheFile.canRead()) {
                    CachedAudioDataBuilder.fromCache(cacheDir, cacheFile) ?: AudioData.Invalid
                } else {
                    val out = AudioDecoder(context, resId).decode()
                    if (out == null) AudioData.Invalid
                    else {
                        val (bf, bd) = out
                        try {
                            cacheFile.outputStream().use {
                                it.write(bf.array(), 0, bf.remaining())
                            }
                        } catch (ex: Throwable) {
                            // Removes a partly written file so that a later canRead check does not
                            // treat it as a complete cache.
                            cacheFile.delete()
                            throw ex
                        }
                        CachedAudioDataBuilder.build(
                            cacheDir,
                            channels = bd.getInteger(MediaFormat.KEY_CHANNEL_COUNT),
                            sampleRate = bd.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                            rawByteLength = bf.remaining(),
                            byteBufferProvider = FileByteBufferProvider(cacheFile, bf)
                        )
                    }
                }
            } catch (ex: Throwable) {
                AlternativaLogger.error(this@UiSoundResources, ex)
                AudioData.Invalid
            }
            audioService.createSound(audioData)
        })

    /**
     * Forgets cached sounds; the next request rebuilds each one from its cache file.
     */
    fun release() =
        cache.clear()
}
