/*
 * Reads a server config XML stream with a pull parser and turns it into a ServerConfig. A start
 * tag sets InTag so that the next text event is read as a port or a status. The server tag's
 * address attribute becomes the host. Any failure is logged and sets the status to
 * ERROR_ON_LOAD_CONFIG, while the host and ports read before it are kept.
 */
package alternativa.client.connection.server

import alternativa.AlternativaLogger
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.InputStream
import java.io.InputStreamReader

class ServerConfigParser(private val serverConfig: InputStream) {

    fun parse(): ServerConfig {
        var serverHost: String? = null
        val ports = ArrayList<Int>()
        var state = ServerStatus.NORMAL
        try {
            val factory: XmlPullParserFactory = XmlPullParserFactory.newInstance()
            factory.setNamespaceAware(true)
            val xpp = factory.newPullParser()

            xpp.setInput(InputStreamReader(serverConfig))

            // Says whose text comes next; it is reset on every start and end tag, so whitespace
            // between tags and text inside other tags is ignored.
            var inTag: InTag = InTag.NONE

            var eventType = xpp.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        inTag = InTag.NONE
                        when (xpp.name) {
                            "port" -> inTag = InTag.PORT
                            "server" -> {
                                for (i in 0 until xpp.attributeCount) {
                                    val attrName: String = xpp.getAttributeName(i)
                                    // If several server tags or address attributes appear, the
                                    // last one read wins.
                                    if (attrName == "address") {
                                        serverHost = xpp.getAttributeValue(i)
                                    }
                                }
                            }
                            "status" -> inTag = InTag.STATUS
                        }
                    }
                    XmlPullParser.END_TAG -> inTag = InTag.NONE
                    XmlPullParser.TEXT -> {
                        when (inTag) {
                            InTag.PORT -> {
                                // The text must be a bare integer; anything else throws, and the
                                // catch below handles it.
                                val portFromConf = xpp.text.toInt()
                                ports.add(portFromConf)
                            }
                            InTag.STATUS -> {
                                // Uppercasing makes the match case-insensitive, so "normal" gives
                                // NORMAL; a name with no matching constant throws
                                // IllegalArgumentException.
                                val stateName: String = xpp.text.uppercase()
                                state = ServerStatus.valueOf(stateName)
                            }
                            else -> {}
                        }
                    }
                }
                eventType = xpp.next()
            }
        } catch (t: Throwable) {
            AlternativaLogger.error(this, "Error parse or parse server config ", t)
            state = ServerStatus.ERROR_ON_LOAD_CONFIG
        }

        // Only the first port is used; with no port tag the port is -1.
        return ServerConfig(
                status = state,
                port = ports.firstOrNull() ?: -1,
                host = serverHost
        )
    }

    enum class InTag {
        NONE, PORT, STATUS
    }
}
