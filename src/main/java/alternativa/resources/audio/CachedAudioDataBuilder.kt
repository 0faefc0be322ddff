package alternativa.resources.audio

import alternativa.buffer.ByteBufferProvider
import alternativa.buffer.FileByteBufferProvider
import alternativa.resources.audio.decode.AudioDecoder
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Audio data over a WAV image (AudioDecoder's output) that is kept in a cache file: the samples are
 * read from the file again whenever the provider has let them go.
 */
object CachedAudioDataBuilder {

    /**
     * rawByteLength: size of the WAV image, header included.
     */
    fun build(key: String, rawByteLength: Int, channels: Int, sampleRate: Int, byteBufferProvider: ByteBufferProvider): AudioData =
        CachedAudioData(key, AudioData.pcmFormat(channels, sampleRate), rawByteLength - AudioDecoder.WAV_HEADER_SIZE, byteBufferProvider)

    /**
     * Audio data of a WAV file written before; null when the file is not one.
     */
    fun fromCache(key: String, file: File): AudioData? {
        val header = ByteArray(AudioDecoder.WAV_HEADER_SIZE)
        RandomAccessFile(file, "r").use {
            if (it.length() < header.size) return null
            it.readFully(header)
        }
        val buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
        if (buffer.getInt(0) != AudioDecoder.RIFF || buffer.getInt(8) != AudioDecoder.WAVE) return null
        val channels = buffer.getShort(22).toInt()
        val sampleRate = buffer.getInt(24)
        val dataSize = buffer.getInt(40)
        return CachedAudioData(key, AudioData.pcmFormat(channels, sampleRate), dataSize, FileByteBufferProvider(file))
    }

    private class CachedAudioData(
        private val key: String,
        override val format: android.media.AudioFormat,
        override val bufferSizeInBytes: Int,
        private val wavProvider: ByteBufferProvider
    ) : AudioData() {
        override fun data(): ByteBuffer {
            val wav = wavProvider.get().duplicate()
            wav.position(AudioDecoder.WAV_HEADER_SIZE)
            wav.limit(AudioDecoder.WAV_HEADER_SIZE + bufferSizeInBytes)
            return wav.slice()
        }

        override fun toString(): String = "AudioData($key)"
    }
}
