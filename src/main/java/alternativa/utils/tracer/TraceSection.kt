package alternativa.utils.tracer

/**
 * A timed part of the frame; the enums of the renderer and the battle loop name them.
 */
interface TraceSection
