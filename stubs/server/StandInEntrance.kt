/*
 * Game-server stand-in (NOT the game's server): its answers for the entrance and the system jobs,
 * computed from what the client sends and the stand-in's users (data: stubs/server-data/entrance.json).
 * Log-in by a single-use hash, invite codes (asked for with -Dstandin.invite=true), blocked users,
 * the captcha, sign-in tokens with the registration of a new account, the device data sent at the
 * entrance (push token, time zone),
 * and in the lobby the server move, the GPU detector, the user-action logger and the settings upload.
 */
package stubs.server

import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import _codec.projects.tanks.multiplatform.panel.model.profile.usersettings.CodecClientStoredSettings
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import projects.tanks.multiplatform.commons.models.captcha.CaptchaLocation
import projects.tanks.multiplatform.entrance.model.users.pushnotification.NotificationClientPlatform
import projects.tanks.multiplatform.panel.model.profile.usersettings.ClientStoredSettings
import projects.tanks.multiplatform.tanksservices.model.logging.gamescreen.GameScreen
import stubs.server.GameServerStandIn.Companion.log
import stubs.server.GameServerStandIn.Companion.long
import stubs.server.GameServerStandIn.Companion.string
import stubs.server.GameServerStandIn.Companion.toHex
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

/** What a control session sent before its user entered, and the sign-in token waiting for registration. */
private class EntranceState {
    val device = ConcurrentHashMap<String, JsonElement>()
    @Volatile var remember = false
    @Volatile var pendingToken: Pair<String, String>? = null
}

fun GameServerStandIn.entranceFeature() {
    protocol.registerCodecForType(ClientStoredSettings::class, CodecClientStoredSettings().also { it.init(protocol) })
    val random = SecureRandom()
    val states = ConcurrentHashMap<GameServerStandIn.ControlSession, EntranceState>()
    fun GameServerStandIn.SpaceSession.state() = states.getOrPut(session) { EntranceState() }
    /** Single-use hashes handed over by a move, with the user's login. */
    val singleUseHashes = ConcurrentHashMap<String, String>()
    val invites = data["invites"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
    val stringCodec = protocol.getCodec(String::class)
    val stringListCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(String::class, false), false))
    val byteListCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Byte::class, false), false))
    fun GameServerStandIn.SpaceSession.record(key: String, value: JsonElement) {
        val login = session.login
        if (login == null) state().device[key] = value else updateUser(login, key, value)
        log("${login ?: "entrance"}: $key = $value")
    }
    // The other features keep a player's belongings on the user (garage, shop): a user of this data
    // without them, and a new account, starts with those of the data's first user.
    val own = setOf("login", "password", "id", "uid", "crystals", "rank", "score", "blocked", "moveToServer", "invite", "google", "facebook", "vk")
    val belongings = (data["users"]!!.jsonArray.first() as JsonObject).filterKeys { it !in own }
    users.replaceAll { _, user -> JsonObject(belongings + user) }
    fun uidTaken(uid: String) = users.values.any { it.string("uid").equals(uid, true) || it.string("login").equals(uid, true) }

    // A blocked user is told why and does not enter; any other takes over what the device sent at
    // the entrance, and its entries are counted.
    entryChecks.add { user, objectId ->
        val reason = user["blocked"]?.takeIf { it !is JsonNull }?.jsonPrimitive?.content
        if (reason != null) {
            log("login ${user.string("login")}: blocked")
            call(objectId, method("youAreBlocked")) { pb -> stringCodec.encode(pb, reason) }
        } else {
            val login = user.string("login")
            states.remove(session)?.device?.forEach { (key, value) -> updateUser(login, key, value) }
            updateUser(login, "entries", JsonPrimitive((users[login]?.get("entries")?.jsonPrimitive?.intOrNull ?: 0) + 1))
        }
        reason != null
    }

    handlers["loginBySingleUseHash"] = { objectId, arguments ->
        val user = singleUseHashes.remove(string(arguments))?.let { users[it] }
        if (user == null) call(objectId, method("loginBySingleUseHashFailed")) {} else loggedIn(user, objectId, false)
    }

    // -Dstandin.invite=true turns the entrance's invite on: the client asks for a code before the entrance.
    if (System.getProperty("standin.invite") == "true") {
        val entrance = space("entrance")
        val on = JsonObject(mapOf("enabled" to JsonArray(listOf(JsonPrimitive("bool"), JsonPrimitive(true)))))
        val objects = entrance["objects"]!!.jsonArray.map { o ->
            val modelData = (o as JsonObject)["data"] as? JsonObject
            if (modelData?.containsKey("InviteEntranceModel") != true) o else JsonObject(o + ("data" to JsonObject(modelData + ("InviteEntranceModel" to on))))
        }
        spaces[spaces.indexOf(entrance)] = JsonObject(entrance + ("objects" to JsonArray(objects)))
    }
    handlers["activateInvite"] = { objectId, arguments ->
        val code = string(arguments).trim()
        val owner = users.values.firstOrNull { it["invite"]?.jsonPrimitive?.content.equals(code, true) }
        when {
            invites.none { it.equals(code, true) } -> call(objectId, method("inviteNotFound")) {}
            owner != null -> call(objectId, method("inviteAlreadyActivated")) { pb -> stringCodec.encode(pb, owner.string("uid")) }
            else -> call(objectId, method("inviteFree")) {}
        }
    }

    // No picture captcha here: a check passes with any answer, a new captcha is an empty picture.
    handlers["checkCaptcha"] = { objectId, arguments ->
        val location = arguments.buffer.readInt()
        val answer = string(arguments)
        log("captcha ${CaptchaLocation.values()[location]}: $answer")
        if (answer.isNotBlank()) {
            call(objectId, method("captchaCorrect")) { pb -> pb.buffer.writeInt(location) }
        } else {
            call(objectId, method("captchaFailed")) { pb -> pb.buffer.writeInt(location); byteListCodec.encode(pb, emptyList<Byte>()) }
        }
    }
    handlers["getNewCaptcha"] = { objectId, arguments ->
        val location = arguments.buffer.readInt()
        call(objectId, method("showCaptcha")) { pb -> pb.buffer.writeInt(location); byteListCodec.encode(pb, emptyList<Byte>()) }
    }

    // A sign-in token: the account linked to it enters; an unknown one is valid when it is not blank,
    // and then waits for the client to pick a free uid and register.
    for ((network, key) in listOf("google" to "GoogleEntranceModel.login", "facebook" to "FacebookEntranceModel.login", "vk" to "VkontakteEntranceModel.login")) {
        handlers[key] = { objectId, arguments ->
            val token = string(arguments)
            val user = users.values.firstOrNull { it[network]?.takeIf { v -> v !is JsonNull }?.jsonPrimitive?.content == token }
            when {
                user != null -> loggedIn(user, objectId, state().remember)
                token.isBlank() -> call(objectId, method("validationFailed")) {}
                else -> {
                    state().pendingToken = network to token
                    call(objectId, method("validationSuccess")) {}
                }
            }
        }
    }
    handlers["setLoginData"] = { _, arguments ->
        state().remember = arguments.buffer.readByte().toInt() != 0
    }
    handlers["checkUid"] = { objectId, arguments ->
        val uid = string(arguments)
        if (uidTaken(uid)) {
            val advised = (1..3).map { "${uid}_$it" }.filter { !uidTaken(it) }
            call(objectId, method("enteredUidIsBusy")) { pb -> stringListCodec.encode(pb, advised) }
        } else {
            call(objectId, method("enteredUidIsFree")) {}
        }
    }
    handlers["registerNewUser"] = { objectId, arguments ->
        val uid = string(arguments)
        val token = state().pendingToken
        if (token == null || uidTaken(uid)) {
            call(objectId, method("registrationFailed")) {}
        } else {
            state().pendingToken = null
            val user = JsonObject(belongings + mapOf("login" to JsonPrimitive(uid), "password" to JsonPrimitive(ByteArray(16).also { random.nextBytes(it) }.toHex()),
                    "id" to JsonPrimitive((users.values.maxOf { it.string("id").toLong() }) + 1), "uid" to JsonPrimitive(uid),
                    "crystals" to JsonPrimitive(0), "rank" to JsonPrimitive(1), "score" to JsonPrimitive(0), token.first to JsonPrimitive(token.second)))
            users[uid] = user
            log("registered $uid with a ${token.first} token")
            loggedIn(user, objectId, state().remember)
        }
    }

    handlers["storeToken"] = { _, arguments ->
        val platform = NotificationClientPlatform.values()[arguments.buffer.readInt()]
        record("pushToken", JsonPrimitive("$platform:${string(arguments)}"))
    }
    handlers["setZoneOffset"] = { _, arguments -> record("zoneOffset", JsonPrimitive(string(arguments))) }
    handlers["detectionGPUcompleted"] = { _, arguments -> record("gpuEnabled", JsonPrimitive(arguments.buffer.readByte().toInt() != 0)) }
    handlers["changeScreenAction"] = { _, arguments ->
        val previous = GameScreen.values()[arguments.buffer.readInt()]
        val screen = GameScreen.values()[arguments.buffer.readInt()]
        record("screen", JsonPrimitive(screen.name))
        record("previousScreen", JsonPrimitive(previous.name))
    }
    handlers["uploadClientSettings"] = { _, arguments ->
        val settings = protocol.getCodec(ClientStoredSettings::class).decode(arguments) as ClientStoredSettings
        record("showDamageEnabled", JsonPrimitive(settings.showDamageEnabled))
    }

    // A user to be moved gets the order once the lobby has loaded; asked to reconnect, the client
    // gets a single-use hash for the entrance of the other server.
    loadedHooks.getOrPut("lobby") { mutableListOf() }.add {
        val login = session.login ?: return@add
        val target = session.user?.get("moveToServer")?.takeIf { it !is JsonNull }?.jsonPrimitive?.intOrNull ?: return@add
        updateUser(login, "moveToServer", JsonNull)
        log("moving $login to server $target")
        val moveClass = space["classes"]!!.jsonArray.map { it as JsonObject }.first { c -> c["models"]!!.jsonArray.any { it.jsonPrimitive.content == "MoveUserToServerModel" } }.long("id")
        val lobbyObject = space["objects"]!!.jsonArray.map { it as JsonObject }.first { it.long("class") == moveClass }.long("id")
        call(lobbyObject, method("MoveUserToServerModel.move")) { pb -> pb.buffer.writeInt(target) }
    }
    handlers["wantToReconnect"] = { objectId, _ ->
        val login = session.login
        if (login != null) {
            val hash = ByteArray(16).also { random.nextBytes(it) }.toHex()
            singleUseHashes[hash] = login
            call(objectId, method("setSingleEntranceHash")) { pb -> stringCodec.encode(pb, hash) }
            call(objectId, method("serverReadyToReconnect")) {}
        }
    }
}
