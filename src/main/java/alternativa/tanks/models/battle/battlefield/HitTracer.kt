/*
 * Provides a singleton trace entry point that accepts optional hit trace data.
 */
package alternativa.tanks.models.battle.battlefield

import projects.tanks.multiplatform.battlefield.models.battle.battlefield.types.HitTraceData

object HitTracer {
    fun trace(hitTraceData: HitTraceData?) {}
}
