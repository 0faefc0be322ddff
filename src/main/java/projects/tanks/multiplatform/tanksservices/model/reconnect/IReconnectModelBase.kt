/*
 * Callbacks that ReconnectModelBase.invoke calls for each recognized incoming server method.
 */
package projects.tanks.multiplatform.tanksservices.model.reconnect

interface IReconnectModelBase {

    fun serverReadyToReconnect(): Unit

    fun setSingleEntranceHash(hash: String): Unit

}
