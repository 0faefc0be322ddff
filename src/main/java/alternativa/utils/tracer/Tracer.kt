package alternativa.utils.tracer

import java.util.Stack

object Tracer {
    /**
     * Sections nest, and endSection closes the most recently begun one.
     */
    private val sectionStack = Stack<TraceSection>()
    var listener : TracerListener? = null

    fun beginSection(section : TraceSection) {
        sectionStack.push(section)
        listener?.onSectionStart(section, System.nanoTime())
    }

    fun endSection() {
        // An endSection with no open section is ignored rather than throwing.
        if (!sectionStack.isEmpty()) {
            val section = sectionStack.pop()
            listener?.onSectionEnd(section, System.nanoTime())
        }
    }
}
