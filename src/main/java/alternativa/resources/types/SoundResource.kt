/*
 * Loads a sound resource as decoded PCM audio, preferring a decoded copy already in the file
 * cache. load first tries readFromCache; on a miss it asks the data provider for the source file,
 * decodes it with AudioDecoder, then buildAndStoreAudioData writes the PCM buffer to the cache and
 * builds AudioData over that file. A failed decode, a failed cache write or any thrown error
 * leaves AudioData.Invalid.
 */
package alternativa.resources.types

import alternativa.AlternativaLogger
import alternativa.buffer.FileByteBufferProvider
import alternativa.resources.audio.AudioData
import alternativa.resources.audio.CachedAudioDataBuilder
import alternativa.resources.audio.decode.AudioDecoder
import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.loader.impl.ResourceFileCache
import alternativa.resources.resource.Resource
import alternativa.resources.resource.ResourceInfo
import android.content.Context
import android.media.MediaFormat
import java.io.File
import java.nio.ByteBuffer

class SoundResource(
  resourceInfo: ResourceInfo,
  dataProvider: ResourceDataProvider,
  private val fileCache: ResourceFileCache,
  private val context: Context
) : Resource(resourceInfo, dataProvider) {

  /**
   * Volatile so a thread other than the loader sees the value written in load; reading it before
   * load assigns it throws, because it is lateinit.
   */
  @Volatile
  lateinit var audioData: AudioData
    private set

    override fun load() {
  var audioData: AudioData = AudioData.Invalid
  try {
    // The callback result is cast to AudioData; a failed cast is a Throwable and also ends in the
    // catch below.
    audioData = readFromCache() ?: dataProvider
        .getResourceData(FILE_NAME) { fileData ->
          val decodedAudio = AudioDecoder(context, fileData.path).decode()
          if (decodedAudio == null) {
            AudioData.Invalid
          } else {
            buildAndStoreAudioData(decodedAudio)
          }
        } as AudioData
  } catch (e: Throwable) {
    AlternativaLogger.error(this, e)
    audioData = AudioData.Invalid
  } finally {
    // Being in finally, audioData is assigned before completeLoading on every path, success or
    // failure.
    this.audioData = audioData
    completeLoading()
  }
}

private fun buildAndStoreAudioData(
    decodedAudio: Pair<ByteBuffer, MediaFormat>
): AudioData {
  val (pcmData, audioFormat) = decodedAudio
  val numChannels = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
  val sampleRate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
  val bufferSize = pcmData.remaining()
  // A null return means the PCM data could not be cached, and Invalid is returned.
  val file = fileCache.store(id, version, CACHE_FILE_NAME, pcmData)
  if (file != null) {
    // The cache key joins id and version, e.g. id 7 and version 3 give "7-3".
    return CachedAudioDataBuilder.build("$id-$version", bufferSize, numChannels,
        sampleRate, FileByteBufferProvider(File(file), pcmData))
  }
  return AudioData.Invalid
}

private fun readFromCache(): AudioData? {
  if (fileCache.isFileExists(id, version, CACHE_FILE_NAME)) {
    val file = fileCache.toFile(id, version, CACHE_FILE_NAME)
    return CachedAudioDataBuilder.fromCache("$id-$version", file)
  }
  return null
}

companion object {
  private const val CACHE_FILE_NAME = "audio.wav"
  private const val FILE_NAME = "sound.swf"
  }
}
