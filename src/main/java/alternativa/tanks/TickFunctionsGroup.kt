/*
 * Holds tick functions and calls them in insertion order. Changes made during tick are queued and
 * applied afterwards, deletions before additions, and the finally block applies them even if a
 * function throws.
 */
package alternativa.tanks

import alternativa.addAllNoIter
import alternativa.removeAllNoIter

class TickFunctionsGroup {

    private var ticking = false

    private val functions = mutableListOf<TickFunction>()
    private val added = mutableListOf<TickFunction>()
    private val deleted = mutableListOf<TickFunction>()

    fun add(function: TickFunction) {
        if (ticking) {
            added.add(function)
        } else {
            functions.add(function)
        }
    }

    fun remove(function: TickFunction) {
        if (ticking) {
            // Removing a function queued in the same tick just cancels the queued add.
            if (!added.remove(function)) {
                deleted.add(function)
            }
        } else {
            functions.remove(function)
        }
    }

    fun tick(time: Int, deltaMillis: Int) {
        try {
            ticking = true
            // Functions added during this tick are first called on the next tick.
            for (i in functions.indices) {
                functions[i].tick(time, deltaMillis)
            }
        } finally {
            ticking = false
            if (deleted.isNotEmpty()) {
                functions.removeAllNoIter(deleted)
                deleted.clear()
            }
            if (added.isNotEmpty()) {
                functions.addAllNoIter(added)
                added.clear()
            }
        }
    }

}
