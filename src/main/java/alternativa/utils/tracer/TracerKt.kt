/*
 * Runs block inside a trace section and ends the section even if block throws.
 */
@file:JvmName("TracerKt")

package alternativa.utils.tracer

fun trace(section : TraceSection, block: () -> Unit) {
    Tracer.beginSection(section)
    try {
        block()
    } finally {
        Tracer.endSection()
    }
}
