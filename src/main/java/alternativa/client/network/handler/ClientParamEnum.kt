/*
 * Holds the key names for the language, client type and device id parameters.
 */
package alternativa.client.network.handler

internal object ClientParamEnum {
    val LANG = "lang"
    val TYPE = "client_type"
    val DEVICE_ID = "device_id"
}
