package alternativa.resources.audio.decode

import alternativa.resources.loader.FileData
import android.content.Context
import android.media.MediaCodec
import android.media.MediaDataSource
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Decodes a sound file (a path, an asset path with FileData.ASSET_PREFIX, or a raw resource) with
 * the platform's codecs into a WAV image: a 44-byte header, then 16-bit PCM. decode returns it with
 * the decoder's output format, or null when the sound has no audio track or cannot be decoded.
 */
class AudioDecoder private constructor(private val context: Context, private val path: String?, private val resId: Int) {

    constructor(context: Context, path: String) : this(context, path, 0)
    constructor(context: Context, resId: Int) : this(context, null, resId)

    fun decode(): Pair<ByteBuffer, MediaFormat>? {
        val extractor = MediaExtractor()
        try {
            if (path != null && path.startsWith(FileData.ASSET_PREFIX)) {
                // Data read from the app's assets: the extractor reads the asset's bytes.
                extractor.setDataSource(BytesDataSource(context.assets.open(path.removePrefix(FileData.ASSET_PREFIX)).use { it.readBytes() }))
            } else if (path != null) {
                extractor.setDataSource(path)
            } else {
                context.resources.openRawResourceFd(resId).use { extractor.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            }
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: return null
            extractor.selectTrack(track)
            val inputFormat = extractor.getTrackFormat(track)
            val codec = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME)!!)
            try {
                codec.configure(inputFormat, null, null, 0)
                codec.start()
                val pcm = ByteArrayOutputStream()
                var outputFormat = inputFormat
                val info = MediaCodec.BufferInfo()
                var inputDone = false
                while (true) {
                    if (!inputDone) {
                        val inputIndex = codec.dequeueInputBuffer(TIMEOUT_US)
                        if (inputIndex >= 0) {
                            val size = extractor.readSampleData(codec.getInputBuffer(inputIndex)!!, 0)
                            if (size < 0) {
                                codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                inputDone = true
                            } else {
                                codec.queueInputBuffer(inputIndex, 0, size, extractor.sampleTime, 0)
                                extractor.advance()
                            }
                        }
                    }
                    val outputIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)
                    if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        outputFormat = codec.outputFormat
                    } else if (outputIndex >= 0) {
                        val output = codec.getOutputBuffer(outputIndex)!!
                        val bytes = ByteArray(info.size)
                        output.position(info.offset)
                        output.get(bytes)
                        pcm.write(bytes)
                        codec.releaseOutputBuffer(outputIndex, false)
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                    }
                }
                val channels = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                val sampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                return Pair(wav(pcm.toByteArray(), channels, sampleRate), outputFormat)
            } finally {
                codec.stop()
                codec.release()
            }
        } catch (e: Exception) {
            return null
        } finally {
            extractor.release()
        }
    }

    private class BytesDataSource(private val bytes: ByteArray) : MediaDataSource() {
        override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
            if (position >= bytes.size) return -1
            val count = minOf(size, bytes.size - position.toInt())
            System.arraycopy(bytes, position.toInt(), buffer, offset, count)
            return count
        }

        override fun getSize(): Long = bytes.size.toLong()

        override fun close() {}
    }

    private fun wav(pcm: ByteArray, channels: Int, sampleRate: Int): ByteBuffer {
        val buffer = ByteBuffer.allocate(WAV_HEADER_SIZE + pcm.size).order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(RIFF).putInt(36 + pcm.size).putInt(WAVE)
        buffer.putInt(FMT).putInt(16).putShort(1).putShort(channels.toShort()).putInt(sampleRate)
            .putInt(sampleRate * channels * 2).putShort((channels * 2).toShort()).putShort(16)
        buffer.putInt(DATA).putInt(pcm.size).put(pcm)
        buffer.flip()
        return buffer
    }

    companion object {
        const val WAV_HEADER_SIZE = 44
        /** "RIFF", "WAVE", "fmt ", "data" read as little-endian ints. */
        const val RIFF = 0x46464952
        const val WAVE = 0x45564157
        const val FMT = 0x20746d66
        const val DATA = 0x61746164
        private const val TIMEOUT_US = 10_000L
    }
}
