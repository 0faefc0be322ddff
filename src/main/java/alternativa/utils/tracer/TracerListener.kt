package alternativa.utils.tracer

/**
 * Receives the start and end times (System.nanoTime) of each traced section.
 */
interface TracerListener {
    fun onSectionStart(section: TraceSection, currentTimeNanos: Long)
    fun onSectionEnd(section: TraceSection, currentTimeNanos: Long)
}
