/*
 * Keeps a list of triggers and runs each one against a body in check(). While a pass is running,
 * add() and remove() only queue into side lists, which check() merges in its finally block, adds
 * before removals, so a trigger added and then removed in the same pass ends up removed.
 */
package alternativa.tanks.battle.triggers

import alternativa.addAllNoIter
import alternativa.removeAllNoIter
import alternativa.physics.Body

class Triggers {

    private var running = false
    private val triggers = ArrayList<Trigger>()
    private val added = ArrayList<Trigger>()
    private val removed = ArrayList<Trigger>()

    fun add(trigger: Trigger) {
        val addTo = when {
            running -> added
            else -> triggers
        }
        // An add during a pass cancels a queued removal of the same trigger.
        if (running) removed.remove(trigger)
        // A trigger already live or already queued is not added twice.
        if (!addTo.contains(trigger) && !triggers.contains(trigger)) {
            addTo.add(trigger)
        }
    }

    fun remove(trigger: Trigger) {
        when {
            running -> removed.add(trigger)
            else -> triggers.remove(trigger)
        }
    }

    fun check(body: Body) {
        try {
            running = true
            // Indexing over the live list is stable because changes made during the pass are
            // queued.
            for (i in 0 until triggers.size) {
                triggers[i].checkTrigger(body)
            }
        } finally  {
            running = false
            triggers.addAllNoIter(added)
            added.clear()
            triggers.removeAllNoIter(removed)
            removed.clear()
        }
    }
}
