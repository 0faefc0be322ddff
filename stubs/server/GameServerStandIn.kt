/*
 * Game-server stand-in: NOT the game's server. A small program that lets the client's network path run
 * on this machine. It listens on loopback (settings below), serves the server config and placeholder
 * resources over HTTP, and speaks the client's protocol on the control and space channels, built on
 * the client's own classes (Protocol, codecs, SpaceRootCodec, XorBasedProtectionContext, command ids).
 * What it sends comes from its data file (stubs/server-data.json, with the files of stubs/server-data/
 * merged in: users, classes, objects with their
 * model data, resources, and the calls that answer a client's calls) and from what the client sends.
 *
 * Settings (system properties): standin.host (bind address, default 127.0.0.1), standin.publicHost
 * (the address the config gives the client, default standin.host), standin.httpPort (default 8080),
 * standin.tcpPort (default 5190), standin.data (default stubs/server-data.json), standin.tokens (a file
 * that keeps the remember-me log-in hashes handed out, one "hash=login" a line, so a later start accepts
 * them; unset, they are kept in memory only). Port 0 takes a free port. The client is pointed at it
 * with configURLTemplate = http://<host>:<httpPort>/config/%server%.xml and resourcesUrl =
 * http://<host>:<httpPort>/resources.
 */
package stubs.server

import alternativa.client.network.command.ControlCommand
import alternativa.client.network.command.SpaceCommand
import alternativa.client.network.command.SpaceOpenedCommand
import alternativa.client.network.connection.ProtectionContext
import alternativa.client.network.connection.protection.PrimitiveProtectionContext
import alternativa.client.network.connection.protection.XorBasedProtectionContext
import alternativa.client.protocol.codec.SpaceOpenedCommandCodec
import alternativa.client.protocol.codec.SpaceRootCodec
import alternativa.protocol.ByteBufferWrapper
import alternativa.protocol.ICodec
import alternativa.protocol.OptionalMap
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.allocateByteBuffer
import alternativa.protocol.codec.complex.Int64Codec
import alternativa.protocol.impl.Protocol
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.CRC32
import java.util.zip.Deflater
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.float
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

class GameServerStandIn(
    val data: JsonObject,
    private val host: String = "127.0.0.1",
    private val publicHost: String = host,
    httpPort: Int = 8080,
    tcpPort: Int = 5190
) {
    val protocol = Protocol().apply {
        registerCodecForType(Long::class, Int64Codec())
        registerCodecForType(SpaceOpenedCommand::class, SpaceOpenedCommandCodec())
    }
    private val spaceRootCodec = SpaceRootCodec().also { it.init(protocol) }
    private val stringListCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(String::class, false), false))

    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName(host), httpPort), 0)
    private val tcp = ServerSocket(tcpPort, 50, InetAddress.getByName(host))
    private val random = SecureRandom()

    private val models = data.obj("models").mapValues { it.value.jsonPrimitive.long }
    private val methods = data.obj("methods").mapValues { it.value.jsonPrimitive.long }
    /** The users by login, as they change (crystals, rank, ...): see updateUser. */
    val users = ConcurrentHashMap(data["users"]!!.jsonArray.associate { it.jsonObject.string("login") to it.jsonObject })
    /** The spaces of the data, and those that the feature files compute from them. */
    val spaces = CopyOnWriteArrayList(data["spaces"]!!.jsonArray.map { it.jsonObject })
    private val resources = data["resources"]?.jsonArray?.map { it.jsonObject } ?: emptyList()
    private val protectionEnabled = data["protection"]?.jsonPrimitive?.boolean ?: true

    /** Control sessions by hex of their hash. */
    val sessions = ConcurrentHashMap<String, ControlSession>()
    /** Log-in tokens issued by rememberAccount, with the user's login (those of standin.tokens too). */
    private val tokensFile = System.getProperty("standin.tokens")?.let(::File)
    private val tokens = ConcurrentHashMap(tokensFile?.takeIf { it.exists() }?.readLines()?.map { it.split('=', limit = 2) }?.filter { it.size == 2 }?.associate { it[0] to it[1] }.orEmpty())
    private val sockets = CopyOnWriteArrayList<Socket>()
    @Volatile private var running = true

    /**
     * Computed answers to the client's calls, by method name; they come before the data's "answers".
     * The receiver is the space session of the call, then the called object's id and the arguments.
     * The feature files beside this one (StandIn*.kt) add theirs in init.
     */
    val handlers = HashMap<String, SpaceSession.(objectId: Long, arguments: ProtocolBuffer) -> Unit>()
    /** What runs after a space's objects are loaded (and its "afterLoad" calls), by space name. */
    val loadedHooks = HashMap<String, MutableList<SpaceSession.() -> Unit>>()

    /**
     * Checks before a user enters, added by the feature files: one that returns true has refused the
     * entry (and told the client why).
     */
    val entryChecks = ArrayList<SpaceSession.(user: JsonObject, objectId: Long) -> Boolean>()
    /** Gives the user a garage item won elsewhere (a loot box's) as a bought one is given; set by the garage's feature. */
    lateinit var giveItem: SpaceSession.(item: Long, amount: Int) -> Unit
    /** Sends the lobby the home's upgrade marks, which follow each change of the user's crystals (payCrystals); set by the garage's feature. */
    lateinit var upgradeMarks: SpaceSession.() -> Unit

    init {
        garageFeature()
        shopFeature()
        entranceFeature()
        modesFeature()
        battleFeature()
        questsFeature()
        socialFeature()
        lootBoxesFeature()
    }

    val httpPort: Int get() = http.address.port
    val tcpPort: Int get() = tcp.localPort

    fun start(): GameServerStandIn {
        http.createContext("/config/") { exchange -> answer(exchange) { configXml() } }
        http.createContext("/resources/") { exchange -> answer(exchange) { resourceFile(exchange.requestURI.path.removePrefix("/resources/")) } }
        http.start()
        Thread({ acceptLoop() }, "standin-accept").apply { isDaemon = true }.start()
        log("listening: http://$host:$httpPort/config/%server%.xml, tcp $host:$tcpPort")
        return this
    }

    fun stop() {
        running = false
        http.stop(0)
        tcp.close()
        sockets.forEach { it.close() }
    }

    // ---- HTTP ----

    private fun answer(exchange: HttpExchange, body: () -> ByteArray?) {
        val bytes = try {
            body()
        } catch (e: Exception) {
            log("http ${exchange.requestURI}: $e")
            null
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1)
        } else {
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        exchange.close()
    }

    /**
     * No whitespace between the elements: the client's parser would read it as port or status text.
     */
    private fun configXml(): ByteArray =
        "<config><port>$tcpPort</port><status>normal</status><server address=\"$publicHost\"/></config>".toByteArray()

    /**
     * path = the client's resource path (octal id parts, octal version) and a file name.
     */
    private fun resourceFile(path: String): ByteArray? {
        val directory = path.substringBeforeLast('/')
        val fileName = path.substringAfterLast('/')
        val resource = resources.firstOrNull { resourcePath(it.long("id"), it.long("version")) == directory } ?: return null
        val files = resourceFiles(resource)
        if (fileName == "meta.info") {
            return files.entries.joinToString(",", "[", "]") { (name, bytes) ->
                "{\"name\":\"$name\",\"size\":${bytes.size},\"md5\":\"${md5Hex(bytes)}\"}"
            }.toByteArray()
        }
        return files[fileName]
    }

    private fun resourcePath(id: Long, version: Long): String =
        java.lang.Long.toOctalString(id shr 32) + "/" + Integer.toOctalString(id.toInt() ushr 16) + "/" +
            Integer.toOctalString(id.toInt() and 65535 ushr 8) + "/" + Integer.toOctalString(id.toInt() and 255) + "/" +
            java.lang.Long.toOctalString(version)

    /**
     * A resource with a "dir" serves the files of that folder (relative to the working directory);
     * otherwise placeholder content by resource type: an image is one solid PNG of the resource's
     * colour.
     */
    private fun resourceFiles(resource: JsonObject): Map<String, ByteArray> = when {
        resource.containsKey("dir") -> File(resource.string("dir")).listFiles().orEmpty().filter { it.isFile }.associate { it.name to it.readBytes() }
        resource.int("type") == TYPE_IMAGE -> mapOf("image.tnk" to solidPng(resource["size"]?.jsonPrimitive?.int ?: 16, resource.string("color")))
        else -> emptyMap()
    }

    // ---- TCP ----

    private fun acceptLoop() {
        while (running) {
            val socket = try {
                tcp.accept()
            } catch (e: IOException) {
                return
            }
            sockets.add(socket)
            Thread({ serve(socket) }, "standin-connection").apply { isDaemon = true }.start()
        }
    }

    /**
     * The first packet tells the channel: a hash request opens a control session, a produce-hash
     * command attaches a space connection to one.
     */
    private fun serve(socket: Socket) {
        try {
            socket.tcpNoDelay = true
            val input = DataInputStream(socket.getInputStream())
            val first = readFirstPacket(input)
            when (val kind = first.buffer.readByte()) {
                ControlCommand.CL_HASH_REQUEST -> ControlSession(Channel(socket, input, PrimitiveProtectionContext.INSTANCE)).run(first)
                SpaceCommand.PRODUCE_HASH -> attachSpace(socket, input, first)
                else -> log("unknown first command $kind, closing")
            }
        } catch (e: EOFException) {
            // client closed
        } catch (e: IOException) {
            if (running) log("connection: $e")
        } catch (e: Exception) {
            log("connection failed: $e")
            e.printStackTrace()
        } finally {
            socket.close()
            sockets.remove(socket)
        }
    }

    /**
     * The first packet of a connection is read whole and unprotected.
     */
    private fun readFirstPacket(input: DataInputStream): ProtocolBuffer {
        val length = input.readInt()
        if (length < 4 || length > MAX_PACKET) throw IOException("bad first packet length $length")
        val packet = allocateByteBuffer(4 + length)
        packet.writeInt(length)
        val body = ByteArray(length)
        input.readFully(body)
        packet.writeBytes(body)
        packet.flip()
        val protocolBuffer = newProtocolBuffer()
        if (!protocol.unwrapPacket(packet, protocolBuffer)) throw IOException("incomplete first packet")
        return protocolBuffer
    }

    private fun newProtocolBuffer() = ProtocolBuffer(allocateByteBuffer(MAX_PACKET), OptionalMap())

    /**
     * Packets of one connection in both directions, through the channel's protection.
     */
    inner class Channel(private val socket: Socket, private val input: InputStream, private val protection: ProtectionContext) {
        private val plain = allocateByteBuffer(2 * MAX_PACKET)
        private val chunk = ByteArray(64 * 1024)
        private val output: OutputStream = DataOutputStream(socket.getOutputStream())

        /**
         * Blocks for the next packet; null once the peer has closed.
         */
        fun read(): ProtocolBuffer? {
            val protocolBuffer = newProtocolBuffer()
            while (true) {
                plain.flip()
                val complete = protocol.unwrapPacket(plain, protocolBuffer)
                plain.compact()
                if (complete) return protocolBuffer
                val count = input.read(chunk)
                if (count < 0) return null
                protection.unwrap(plain, ByteBufferWrapper(java.nio.ByteBuffer.wrap(chunk, 0, count)))
            }
        }

        @Synchronized
        fun send(encode: (ProtocolBuffer) -> Unit) {
            val protocolBuffer = newProtocolBuffer()
            encode(protocolBuffer)
            protocolBuffer.flip()
            val packet = allocateByteBuffer(protocolBuffer.buffer.remaining + protocolBuffer.optionalMap.byteSize() + 8)
            protocol.wrapPacket(packet, protocolBuffer)
            val protectedPacket = allocateByteBuffer(packet.remaining)
            protection.wrap(protectedPacket, packet)
            protectedPacket.flip()
            output.write(protectedPacket.source.array(), 0, protectedPacket.limit)
            output.flush()
        }

        fun close() = socket.close()
    }

    // ---- control channel ----

    inner class ControlSession(val channel: Channel) {
        val hash = ByteArray(HASH_SIZE).also { random.nextBytes(it) }
        /** Space ids opened for this session, with the space's entry in the data; true once attached. */
        val openedSpaces = ConcurrentHashMap<Long, Boolean>()
        /** The logged-in user's login. */
        @Volatile var login: String? = null
        val user: JsonObject? get() = login?.let { users[it] }
        /** The attached space sessions by space name. */
        val spaceSessions = ConcurrentHashMap<String, SpaceSession>()

        fun run(hashRequest: ProtocolBuffer) {
            @Suppress("UNCHECKED_CAST")
            val names = stringListCodec.decode(hashRequest) as List<String>
            @Suppress("UNCHECKED_CAST")
            val values = stringListCodec.decode(hashRequest) as List<String>
            val params = names.zip(values).toMap()
            log("hash request $params")
            if (params["client_type"] != "ANDROID") {
                log("client_type is not ANDROID, closing")
                return
            }
            sessions[hash.toHex()] = this
            try {
                channel.send { pb ->
                    pb.buffer.writeByte(ControlCommand.SV_HASH_RESPONSE)
                    pb.buffer.writeBytes(hash)
                    pb.buffer.writeByte(if (protectionEnabled) 1 else 0)
                }
                openSpace(space("entrance"))
                // The client sends nothing more here; the loop ends when it closes the channel.
                while (channel.read() != null) {
                }
            } finally {
                sessions.remove(hash.toHex())
            }
        }

        fun openSpace(space: JsonObject) {
            val id = space.long("id")
            openedSpaces[id] = false
            channel.send { pb ->
                pb.buffer.writeByte(ControlCommand.SV_OPEN_SPACE)
                pb.buffer.writeInt64(id)
            }
        }
    }

    // ---- space channels ----

    private fun attachSpace(socket: Socket, input: InputStream, first: ProtocolBuffer) {
        val hash = ByteArray(HASH_SIZE)
        first.buffer.readBytes(hash)
        val spaceId = first.buffer.readInt64()
        val session = sessions[hash.toHex()]
        // The space must have been opened by the session that owns the hash, and only once.
        if (session == null || session.openedSpaces.replace(spaceId, false, true) != true) {
            log("space $spaceId: hash or space not valid, closing")
            return
        }
        val space = spaces.first { it.long("id") == spaceId }
        val protection = if (protectionEnabled) {
            XorBasedProtectionContext(ByteBufferWrapper(java.nio.ByteBuffer.wrap(hash)), spaceId)
        } else {
            PrimitiveProtectionContext.INSTANCE
        }
        SpaceSession(session, space, Channel(socket, input, protection)).run()
    }

    inner class SpaceSession(val session: ControlSession, val space: JsonObject, val channel: Channel) {
        val spaceId = space.long("id")
        val callbackId = space["callbackId"]?.jsonPrimitive?.int ?: 1
        fun user() = session.user!!
        /** A number of the user's (0 when it has none), and a change of it. */
        fun number(key: String) = user()[key]?.jsonPrimitive?.longOrNull ?: 0L
        fun set(key: String, value: Long) = updateUser(session.login!!, key, JsonPrimitive(value))

        fun run() {
            log("space ${space.string("name")} ($spaceId) attached")
            session.spaceSessions[space.string("name")] = this
            sendDependencies()
            while (true) {
                val packet = channel.read() ?: break
                execute(packet)
            }
            log("space ${space.string("name")} ($spaceId) closed")
        }

        /**
         * Client's call: object id, method id, then the arguments in declaration order.
         */
        fun execute(packet: ProtocolBuffer) {
            val objectId = packet.buffer.readInt64()
            val methodId = packet.buffer.readInt64()
            when (methodId) {
                method("dependeciesLoaded") -> {
                    val callback = packet.buffer.readInt()
                    if (callback == callbackId) sendObjects()
                }
                method("login") -> {
                    val login = string(packet)
                    val password = string(packet)
                    val remember = packet.buffer.readByte().toInt() != 0
                    val user = users.values.firstOrNull { it.string("login") == login && it.string("password") == password }
                    if (user == null) {
                        log("login $login: wrong password")
                        call(objectId, method("wrongPassword")) {}
                    } else {
                        loggedIn(user, objectId, remember)
                    }
                }
                method("loginByHash") -> {
                    val token = string(packet)
                    val user = tokens[token]?.let { users[it] }
                    if (user == null) {
                        call(objectId, method("loginByHashFailed")) {}
                    } else {
                        loggedIn(user, objectId, false)
                    }
                }
                else -> {
                    val name = methods.entries.firstOrNull { it.value == methodId }?.key
                    val handler = name?.let { handlers[it] }
                    if (handler != null) {
                        handler(objectId, packet)
                        return
                    }
                    val answers = name?.let { space["answers"]?.jsonObject?.get(it)?.jsonArray }
                    if (answers == null) {
                        log("space $spaceId: call of object $objectId method ${name ?: methodId} not handled")
                    } else {
                        answers.forEach { answer(it.jsonObject) }
                    }
                }
            }
        }

        /**
         * One of the space's "answers" to a client's call (or of its "afterLoad" calls): a call of
         * a method of an object of this space, or an OpenSpace of another space on the control
         * channel.
         */
        fun answer(entry: JsonObject) {
            val spaceName = entry["openSpace"]?.jsonPrimitive?.content
            if (spaceName != null) {
                session.openSpace(space(spaceName))
                return
            }
            call(entry.long("object"), method(entry.string("method"))) { pb ->
                entry["args"]?.jsonArray?.forEach { writeValue(pb, it.jsonArray) }
            }
        }

        fun loggedIn(user: JsonObject, objectId: Long, remember: Boolean) {
            if (entryChecks.any { it(user, objectId) }) return
            log("login ${user.string("login")}: ok")
            session.login = user.string("login")
            if (remember) {
                val token = ByteArray(16).also { random.nextBytes(it) }.toHex()
                tokens[token] = user.string("login")
                tokensFile?.appendText("$token=${user.string("login")}\n")
                call(objectId, method("rememberAccount")) { pb -> protocol.getCodec(String::class).encode(pb, token) }
            }
            val objectIds = space["objects"]!!.jsonArray.map { it.jsonObject.long("id") }
            call(spaceId, method("unloadObjects")) { pb ->
                pb.buffer.writeInt(objectIds.size)
                objectIds.forEach { pb.buffer.writeInt64(it) }
            }
            session.openSpace(space(space.string("next")))
        }

        /**
         * DispatcherModel.loadDependencies: callback id, classes with their models, resources.
         */
        fun sendDependencies() {
            val classes = space["classes"]!!.jsonArray.map { it.jsonObject }
            val spaceResources = space["resources"]?.jsonArray?.map { id -> resources.first { it.long("id") == id.jsonPrimitive.long } } ?: emptyList()
            call(spaceId, method("loadDependencies")) { pb ->
                val buffer = pb.buffer
                buffer.writeInt(callbackId)
                buffer.writeInt(classes.size)
                for (gameClass in classes) {
                    val classModels = gameClass["models"]!!.jsonArray
                    buffer.writeInt64(gameClass.long("id"))
                    buffer.writeInt(classModels.size)
                    classModels.forEach { buffer.writeInt64(model(it.jsonPrimitive.content)) }
                }
                buffer.writeInt(spaceResources.size)
                for (resource in spaceResources) {
                    buffer.writeInt64(resource.long("id"))
                    buffer.writeShort(resource.int("type").toShort())
                    buffer.writeInt64(resource.long("version"))
                    buffer.writeByte(if (resource["lazy"]?.jsonPrimitive?.boolean != false) 1 else 0)
                    buffer.writeByte(0)
                }
            }
        }

        /**
         * DispatcherModel.loadObjectsData: the objects with their classes, then each object's model
         * data; afterwards the space's "afterLoad" calls.
         */
        fun sendObjects() {
            val objects = space["objects"]!!.jsonArray.map { it.jsonObject }
            call(spaceId, method("loadObjectsData")) { pb ->
                pb.buffer.writeInt(objects.size)
                for (gameObject in objects) {
                    pb.buffer.writeInt64(gameObject.long("id"))
                    pb.buffer.writeInt64(gameObject.long("class"))
                }
                val entries = objects.sumOf { 1 + (it["data"]?.jsonObject?.size ?: 0) }
                pb.buffer.writeInt(entries)
                for (gameObject in objects) {
                    pb.buffer.writeInt64(0)
                    pb.buffer.writeInt64(gameObject.long("id"))
                    gameObject["data"]?.jsonObject?.forEach { (modelName, fields) ->
                        pb.buffer.writeInt64(model(modelName))
                        writeStruct(pb, fields.jsonObject)
                    }
                }
            }
            space["afterLoad"]?.jsonArray?.forEach { answer(it.jsonObject) }
            loadedHooks[space.string("name")]?.forEach { it() }
        }

        fun call(objectId: Long, methodId: Long, args: (ProtocolBuffer) -> Unit) {
            channel.send { pb ->
                val arguments = newProtocolBuffer()
                args(arguments)
                arguments.flip()
                spaceRootCodec.encode(pb, SpaceCommand(objectId, methodId, arguments))
            }
        }

        fun string(packet: ProtocolBuffer) = protocol.getCodec(String::class).decode(packet) as String

        /**
         * A model's data: its fields in alphabetical order of their names.
         */
        fun writeStruct(pb: ProtocolBuffer, fields: JsonObject) {
            fields.keys.sorted().forEach { writeValue(pb, fields[it]!!.jsonArray) }
        }

        /**
         * value = [type, value]; a type starting with "?" is nullable (an optional bit, then the value
         * if present). Types: bool, byte, short, int, long, float, double, string, enum (its ordinal),
         * object and resource (their ids), list (of [type, value] items), struct (an object of fields).
         * A string value "$user.<key>" takes the logged-in user's value.
         */
        fun writeValue(pb: ProtocolBuffer, value: JsonArray) {
            var type = value[0].jsonPrimitive.content
            var element = value[1]
            if (element is JsonPrimitive && element.isString && element.content.startsWith("\$user.")) {
                element = session.user?.get(element.content.removePrefix("\$user.")) ?: JsonNull
            }
            if (type.startsWith("?")) {
                type = type.substring(1)
                pb.optionalMap.addBit(element is JsonNull)
                if (element is JsonNull) return
            }
            val buffer = pb.buffer
            when (type) {
                "bool" -> buffer.writeByte(if (element.jsonPrimitive.boolean) 1 else 0)
                "byte" -> buffer.writeByte(element.jsonPrimitive.int.toByte())
                "short" -> buffer.writeShort(element.jsonPrimitive.int.toShort())
                "int", "enum" -> buffer.writeInt(element.jsonPrimitive.int)
                "long", "object", "resource" -> buffer.writeInt64(element.jsonPrimitive.long)
                "float" -> buffer.writeFloat(element.jsonPrimitive.float)
                "double" -> buffer.writeDouble(element.jsonPrimitive.double)
                "string" -> protocol.getCodec(String::class).encode(pb, element.jsonPrimitive.content)
                "list" -> {
                    val items = element.jsonArray
                    buffer.writeInt(items.size)
                    items.forEach { writeValue(pb, it.jsonArray) }
                }
                "struct" -> writeStruct(pb, element.jsonObject)
                else -> throw IllegalArgumentException("unknown type $type")
            }
        }
    }

    fun space(name: String) = spaces.first { it.string("name") == name }
    fun model(name: String) = models[name] ?: throw IllegalArgumentException("no model $name in the data file")
    fun method(name: String) = methods[name] ?: throw IllegalArgumentException("no method $name in the data file")

    /** Changes one value of a user (the next "$user.<key>" reads it). */
    fun updateUser(login: String, key: String, value: JsonElement) {
        users.computeIfPresent(login) { _, user -> JsonObject(user + (key to value)) }
    }

    companion object {
        const val HASH_SIZE = 32
        const val TYPE_IMAGE = 10
        const val MAX_PACKET = 256 * 1024

        @JvmStatic
        fun main(args: Array<String>) {
            val host = System.getProperty("standin.host", "127.0.0.1")
            val server = GameServerStandIn(
                data = readData(File(System.getProperty("standin.data", "stubs/server-data.json"))),
                host = host,
                publicHost = System.getProperty("standin.publicHost", host),
                httpPort = System.getProperty("standin.httpPort", "8080").toInt(),
                tcpPort = System.getProperty("standin.tcpPort", "5190").toInt()
            ).start()
            Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
            Thread.currentThread().join()
        }

        /**
         * The data file, with each file of the folder of the same name (the .json files of stubs/server-data/, in
         * name order) merged in: objects merge by key; lists of objects merge their items by "id",
         * "name" or "login" (others are appended); a class's "models" and a space's "resources" lists take the new ids; any
         * other value is replaced.
         */
        fun readData(file: File): JsonObject {
            val parts = File(file.parentFile, file.name.removeSuffix(".json")).listFiles { f -> f.name.endsWith(".json") }.orEmpty().sortedBy { it.name }
            return parts.fold(Json.parseToJsonElement(file.readText()).jsonObject) { data, part -> merge(data, Json.parseToJsonElement(part.readText())) as JsonObject }
        }

        private fun merge(base: JsonElement?, part: JsonElement, key: String? = null): JsonElement = when {
            base is JsonObject && part is JsonObject -> JsonObject(base + part.mapValues { (k, v) -> merge(base[k], v, k) })
            base is JsonArray && part is JsonArray && (key == "models" || key == "resources" && part.none { it is JsonObject }) -> JsonArray(base + part.filter { it !in base })
            base is JsonArray && part is JsonArray && part.all { it is JsonObject } -> {
                val items = base.toMutableList()
                for (item in part) {
                    val index = items.indexOfFirst { old -> listOf("id", "name", "login").any { k -> old is JsonObject && old[k] != null && old[k] == item.jsonObject[k] } }
                    if (index < 0) items.add(item) else items[index] = merge(items[index], item)
                }
                JsonArray(items)
            }
            else -> part
        }

        fun log(message: String) = println("[stand-in] $message")

        fun JsonObject.obj(key: String) = this[key]!!.jsonObject
        fun JsonObject.long(key: String) = this[key]!!.jsonPrimitive.long
        fun JsonObject.int(key: String) = this[key]!!.jsonPrimitive.int
        fun JsonObject.string(key: String) = this[key]!!.jsonPrimitive.content

        fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }
        private fun md5Hex(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).toHex()

        /**
         * A size x size PNG of one colour ("#rrggbb").
         */
        fun solidPng(size: Int, color: String): ByteArray {
            val rgb = color.removePrefix("#").toInt(16)
            val raw = ByteArrayOutputStream()
            repeat(size) {
                raw.write(0)
                repeat(size) { raw.write(rgb shr 16 and 255); raw.write(rgb shr 8 and 255); raw.write(rgb and 255) }
            }
            val deflater = Deflater()
            deflater.setInput(raw.toByteArray())
            deflater.finish()
            val compressed = ByteArrayOutputStream()
            val part = ByteArray(4096)
            while (!deflater.finished()) compressed.write(part, 0, deflater.deflate(part))
            val png = ByteArrayOutputStream()
            val out = DataOutputStream(png)
            out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
            fun chunk(type: String, body: ByteArray) {
                out.writeInt(body.size)
                val typed = type.toByteArray() + body
                out.write(typed)
                out.writeInt(CRC32().apply { update(typed) }.value.toInt())
            }
            val header = ByteArrayOutputStream()
            DataOutputStream(header).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) }
            chunk("IHDR", header.toByteArray())
            chunk("IDAT", compressed.toByteArray())
            chunk("IEND", ByteArray(0))
            return png.toByteArray()
        }
    }
}
