/*
 * Contract for running a HandlerTask; the implementation chooses how.
 */
package com.minofen.redux.model

import alternativa.handler.HandlerTask

interface ReduxGatewayListenersExecutor {
    fun execute(task: HandlerTask)
}
