/*
 * One machine state; the machine injects itself before execute receives events.
 */
package alternativa.tanks.fsm

abstract class FsmState<T : Any> {
    lateinit var fsm: StateMachine<T>

    abstract fun execute(e: T)
}
