/*
 * Runs a finite state machine whose states are array positions and whose transitions are keyed by
 * event runtime class and current position. Construction links every state back to this machine;
 * after transitions are registered, start enters a state and handleEvent looks up the next one and
 * calls start, so execute receives the entering event.
 */
package alternativa.tanks.fsm

import kotlin.reflect.KClass

class StateMachine<E : Any>(val states: Array<FsmState<E>>, var traceTransitions: Boolean = false) {
    interface StateIndexProvider {
        operator fun invoke(): Int
    }

    /**
     * Exact runtime class is the key, so an event subclass does not match its parent's
     * transitions.
     */
    private val transitions = hashMapOf<KClass<*>, HashMap<Int, Int>>()
    private var currentState = 0
    private var currentFromState = 0

    init {
        for (state in states) {
            state.fsm = this
        }
    }

    fun <T : E> transition(eventClass: KClass<T>, fromState: Int, toState: Int) {
        fromState.checkIndex("fromState")
        toState.checkIndex("toState")
        addTransition(eventClass, fromState, toState)
    }

    private fun <T : E> addTransition(eventClass: KClass<out T>, fromState: Int, toState: Int) {
        val map = transitions.getOrPut(eventClass, { hashMapOf<Int, Int>() })
        if (map.containsKey(fromState)) throw IllegalArgumentException("Transition exists: ${eventClass} :: $fromState -> ${map[fromState]}")
        map[fromState] = toState
    }

    fun start(state: Int, e: E) {
        if (traceTransitions) {
            println("Start ${getStateClassName(state)} on ${e::class}")
        }
        currentState = state
        states[currentState].execute(e)
    }

    fun start(stateIndexProvider: StateIndexProvider, e: E) {
        start(stateIndexProvider(), e)
    }

    fun handleEvent(e: E) {
        val map = transitions[e::class] ?: throw IllegalStateException("No transitions for ${e::class}")
        // Example: in state 2 with this event's map {2 -> 5}, state 5 is entered; without a 2
        // entry it throws.
        val nextState = map[currentState] ?: throw IllegalStateException("No transition from $currentState on ${e::class}")
        if (traceTransitions) {
            println("Transition ${getStateClassName(currentState)} -> ${getStateClassName(nextState)} on ${e::class}")
        }
        start(nextState, e)
    }

    fun transition(fromStateProvider: StateIndexProvider, block: StateMachine<E>.() -> Unit) {
        currentFromState = fromStateProvider()
        block()
    }

    /**
     * Only valid inside a transition block, which sets the source state used here.
     */
    fun <T : E> on(toState: StateIndexProvider, eventClass: KClass<out T>) {
        addTransition(eventClass, currentFromState, toState())
    }

    private fun Int.checkIndex(paramName: String): Int {
        if (this < 0 || states.size <= this) throw IllegalArgumentException("Parameter '$paramName' ($this) is out of bounds")
        return this
    }

    private fun getStateClassName(state: Int): String = states[state]::class.toString()
}
