package alternativa.audio

import alternativa.resources.audio.AudioData

// Internal representation of playing audio.
interface SoundInfo {
    enum class Priority {
        LOW,
        HIGH;
    }

    val volume: Float
    val leftVolume: Float
    val rightVolume: Float
    val audioData: AudioData
    val priority: Priority
    val isStereo: Boolean
    /**
     * Offsets and loop bounds below are in milliseconds, matching update's delta.
     */
    val startOffsetInMs: Int
    val isLooping: Boolean
    val loopStartInMs: Int
    val loopEndInMs: Int

    /**
     * Updates sound logic for elapsed time.
     *
     * @param deltaInMs value of elapsed time in milliseconds since last update
     */
    fun update(deltaInMs: Int)
    /**
     * We complete audio source.
     */
    fun complete()

    companion object {
        // Maps a flag to one of the two levels: true gives HIGH, false gives LOW.
        fun priorityFrom(highPriority: Boolean): Priority {
            return if (highPriority) Priority.HIGH else Priority.LOW
        }
    }
}
