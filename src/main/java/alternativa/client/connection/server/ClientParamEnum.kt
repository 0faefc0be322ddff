/*
 * Names of the parameters sent to the server when the control channel opens.
 */
package alternativa.client.connection.server

internal object ClientParamEnum {

    val LANG = "lang"
    val TYPE = "client_type"
    val DEVICE_ID = "device_id"
}
