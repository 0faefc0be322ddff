/*
 * Tracks objects through weak keys and, from the first tracked object on, prints their count every
 * 500 ms on a timer thread.
 */
package alternativa.engine3d.gles.core

import java.util.Timer
import java.util.TimerTask
import java.util.WeakHashMap

object MemoryTracking {

    private class Task( val task: () -> Unit ) : TimerTask() {
        override fun run() {
            task()
        }
    }

    /**
     * Weak keys let tracked objects be garbage-collected, so the printed count drops as they go.
     */
    private val resources = WeakHashMap<Any, Boolean>()
    private val timer = Timer()
    private var task: Task? = null

    @Synchronized
    fun track( obj: Any ) {
        resources[obj] = true
        // Only the first call schedules the task, since it is never reset; later calls just add to
        // the map.
        if ( task == null ) {
            val t = Task { log() }
            task = t
            timer.scheduleAtFixedRate( t, 500, 500 )
        }
    }

    @Synchronized
    private fun log() {
        println ( "Mem: objects " + resources.keys.size )
    }
}
