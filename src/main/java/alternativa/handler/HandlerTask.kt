/*
 * Runs a function or Runnable, logging any Throwable it throws instead of letting it propagate.
 */
package alternativa.handler

import alternativa.AlternativaLogger

class HandlerTask(private val function: () -> Unit) : Runnable {

	constructor(runnable: Runnable) : this({ runnable.run() })

    override fun run() = try {
        function()
    } catch (e: Throwable) {
        AlternativaLogger.error(this, e)
    }
}
