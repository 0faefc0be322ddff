/*
 * Keeps a stack of open trace sections and reports each start and end to an optional listener with
 * a System.nanoTime timestamp. endSection closes the most recently begun section.
 */
package alternativa.utils.tracer

import java.util.Stack

object Tracer {
    private val sectionStack = Stack<TraceSection>()
    private var listener : TracerListener? = null

    fun setListener(listener: TracerListener?) {
        this.listener = listener
    }

    fun beginSection(section : TraceSection) {
        sectionStack.push(section)
        listener?.onSectionStart(section, System.nanoTime())
    }

    fun endSection() {
        // An endSection with nothing open is ignored; sections are pushed and popped whether or
        // not a listener is set.
        if (!sectionStack.isEmpty()) {
            val section = sectionStack.pop()
            listener?.onSectionEnd(section, System.nanoTime())
        }
    }
}
