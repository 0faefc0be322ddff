package alternativa.tanks

import alternativa.utils.tracer.TraceSection

/**
 * Sections of the battle's frame traced by Tracer.
 */
enum class BattleTraceSection : TraceSection {
    GAME_LOOP_FRAME,
    LOGIC_AND_PHYSICS
}
