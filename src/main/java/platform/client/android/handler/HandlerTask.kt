/*
 * Wraps a Runnable or lambda so that any Throwable it throws is logged through AlternativaLogger
 * and never reaches the caller.
 */
package platform.client.android.handler

import alternativa.AlternativaLogger

class HandlerTask(private val runnable: Runnable) : Runnable {

    constructor(function: () -> Unit): this(
        object : Runnable {
            override fun run() { function() }
        }
    )

    override fun run() {
        try {
            runnable.run()
        } catch (e: Throwable){
            AlternativaLogger.error(this, e)
        }
    }
}
