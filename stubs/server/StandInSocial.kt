/*
 * Game-server stand-in (NOT the game's server): the lobby's chat, friends, groups and clans. The chat
 * keeps its channels' messages (those of stubs/server-data/social.json first, then what the users
 * send) and shows each new message to the users of the lobby who may see it: a channel's message to
 * all, a private one to its sender and addressee only. The friends are the users' "friends",
 * "incoming" and "outgoing" lists of user ids: requests by nickname or id, accepting, rejecting
 * and breaking off change both users' lists, and a user in the lobby sees the change of their own.
 */
package stubs.server

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import stubs.server.GameServerStandIn.Companion.int
import stubs.server.GameServerStandIn.Companion.long
import stubs.server.GameServerStandIn.Companion.log
import stubs.server.GameServerStandIn.Companion.string

private const val ADDRESS_PUBLIC = 0
private const val ADDRESS_PRIVATE = 2
private const val MESSAGE_USER = 0

/** One chat message: its channel, sender, addressee (or none), address mode, text and time. */
private class Message(val channel: String, val from: String, val to: String?, val mode: Int, val text: String, val time: Long = System.currentTimeMillis())

private fun typed(type: String, value: JsonElement) = JsonArray(listOf(JsonPrimitive(type), value))
private fun typed(type: String, value: String) = typed(type, JsonPrimitive(value))
private fun typed(type: String, value: Number) = typed(type, JsonPrimitive(value))

fun GameServerStandIn.socialFeature() {
    val lobbyObject = space("lobby")["objects"]!!.jsonArray.first().jsonObject.long("id")
    val messages = CopyOnWriteArrayList(data["chat"]?.jsonObject?.get("messages")?.jsonArray.orEmpty().map {
        val entry = it.jsonObject
        Message(entry.string("channel"), entry.string("from"), entry["to"]?.jsonPrimitive?.content, entry["mode"]?.jsonPrimitive?.int ?: ADDRESS_PUBLIC, entry.string("text"))
    })

    fun userByUid(uid: String) = users.values.firstOrNull { it.string("uid") == uid }
    fun status(login: String): JsonElement {
        val user = users[login] ?: return JsonNull
        return JsonObject(mapOf("chatModeratorLevel" to typed("enum", 0), "ip" to typed("string", ""), "rankIndex" to typed("int", user.int("rank")),
            "uid" to typed("string", user.string("uid")), "userId" to typed("long", user.long("id"))))
    }
    fun visibleTo(message: Message, login: String) = message.mode != ADDRESS_PRIVATE || login == message.from || login == message.to
    fun GameServerStandIn.SpaceSession.show(shown: List<Message>) {
        if (shown.isEmpty()) return
        call(lobbyObject, method("showMessages")) { pb ->
            writeValue(pb, typed("list", JsonArray(shown.map { m ->
                typed("struct", JsonObject(mapOf(
                    "addressMode" to typed("enum", m.mode), "battleLinks" to typed("list", JsonArray(emptyList())),
                    "channel" to typed("?string", m.channel), "links" to typed("?list", JsonNull), "messageType" to typed("enum", MESSAGE_USER),
                    "sourceUser" to typed("?struct", status(m.from)), "targetUser" to typed("?struct", m.to?.let { status(it) } ?: JsonNull),
                    "text" to typed("string", m.text), "timePassedInSec" to typed("int", ((System.currentTimeMillis() - m.time) / 1000).toInt()))))
            })))
        }
    }

    loadedHooks.getOrPut("lobby") { mutableListOf() }.add {
        val login = session.login ?: return@add
        show(messages.filter { visibleTo(it, login) })
    }
    // targetUserName, addressMode, channel, text: a message to an unknown user goes to the channel unaddressed.
    handlers["ChatModel.sendMessage"] = { _, pb ->
        val target = string(pb)
        val mode = pb.buffer.readInt()
        val channel = string(pb)
        val text = string(pb)
        val addressee = if (target.isEmpty()) null else userByUid(target)?.string("login")
        val message = Message(channel, session.login!!, addressee, if (addressee == null && mode != ADDRESS_PRIVATE) ADDRESS_PUBLIC else mode, text)
        if (addressee != null || mode != ADDRESS_PRIVATE) {
            messages.add(message)
            sessions.values.forEach { other ->
                val login = other.login
                if (login != null && visibleTo(message, login)) other.spaceSessions["lobby"]?.show(listOf(message))
            }
        } else {
            log("chat: private message to unknown user $target")
        }
    }
    handlers["changeChannel"] = { _, pb -> updateUser(session.login!!, "chatChannel", JsonPrimitive(string(pb))) }

    // ---- friends ----

    fun ids(login: String, key: String) = users[login]?.get(key)?.jsonArray?.map { it.jsonArray[1].jsonPrimitive.content.toLong() } ?: emptyList()
    fun setIds(login: String, key: String, ids: List<Long>) = updateUser(login, key, JsonArray(ids.distinct().map { typed("long", it) }))
    fun loginOf(id: Long) = users.values.firstOrNull { it.long("id") == id }?.string("login")
    fun online(login: String) = sessions.values.any { it.login == login } || users[login]?.get("online")?.jsonPrimitive?.content == "true"
    /** Calls a method of the lobby object in the lobby of each session of the user. */
    fun notify(login: String, methodName: String, args: (alternativa.protocol.ProtocolBuffer) -> Unit) =
        sessions.values.filter { it.login == login }.forEach { it.spaceSessions["lobby"]?.call(lobbyObject, method(methodName), args) }
    fun GameServerStandIn.SpaceSession.userData(userIds: List<Long>) {
        val known = userIds.distinct().mapNotNull { id -> loginOf(id)?.let { id to users[it]!! } }
        call(lobbyObject, method("setUid")) { pb -> writeValue(pb, typed("list", JsonArray(known.map { (id, u) -> typed("struct", JsonObject(mapOf("uid" to typed("string", u.string("uid")), "userId" to typed("long", id)))) }))) }
        call(lobbyObject, method("setRank")) { pb -> writeValue(pb, typed("list", JsonArray(known.map { (id, u) -> typed("struct", JsonObject(mapOf("rank" to typed("int", u.int("rank")), "userId" to typed("long", id)))) }))) }
        call(lobbyObject, method("setOnline")) { pb -> writeValue(pb, typed("list", JsonArray(known.map { (id, u) -> typed("struct", JsonObject(mapOf("online" to typed("bool", JsonPrimitive(online(u.string("login")))),
            "serverNumber" to typed("int", 1), "timeSinceLastVisitInSec" to typed("long", 0), "userId" to typed("long", id)))) }))) }
    }
    fun GameServerStandIn.SpaceSession.me() = session.login!!
    fun GameServerStandIn.SpaceSession.myId() = session.user!!.long("id")

    // A user without friend lists (one just registered) enters with empty ones.
    entryChecks.add { user, _ ->
        listOf("friends", "incoming", "outgoing").filter { user[it] == null }.forEach { updateUser(user.string("login"), it, JsonArray(emptyList())) }
        false
    }
    handlers["FriendsLoaderModel.show"] = { _, _ ->
        userData(ids(me(), "friends") + ids(me(), "incoming") + ids(me(), "clanMates"))
        call(lobbyObject, method("onUsersLoaded")) {}
    }
    handlers["subscribe"] = { _, pb -> userData(listOf(pb.buffer.readInt64())) }
    handlers["unsubscribe"] = { _, _ -> }
    handlers["validateUid"] = { _, pb ->
        val uid = string(pb)
        // The program reads NOT_UNIQUE (2) as "such a user exists" and anything else as not found; CORRECT is 5.
        call(lobbyObject, method("validateResult")) { out -> out.buffer.writeInt(if (userByUid(uid) != null) 2 else 5) }
    }
    /** A request from this user to another: refused where they are friends or a request stands already. */
    fun GameServerStandIn.SpaceSession.request(other: String) {
        val otherUser = users[other]!!
        val otherId = otherUser.long("id")
        when (otherId) {
            in ids(me(), "friends") -> call(lobbyObject, method("alreadyInAcceptedFriends")) { pb -> protocol.getCodec(String::class).encode(pb, otherUser.string("uid")) }
            in ids(me(), "incoming") -> call(lobbyObject, method("alreadyInIncomingFriends")) { pb -> protocol.getCodec(String::class).encode(pb, otherUser.string("uid")); pb.buffer.writeInt64(otherId) }
            in ids(me(), "outgoing") -> call(lobbyObject, method("alreadyInOutgoingFriends")) { pb -> protocol.getCodec(String::class).encode(pb, otherUser.string("uid")) }
            else -> {
                setIds(me(), "outgoing", ids(me(), "outgoing") + otherId)
                setIds(other, "incoming", ids(other, "incoming") + myId())
                notify(other, "FriendsIncomingModel.onAdding") { pb -> pb.buffer.writeInt64(myId()) }
            }
        }
    }
    handlers["addByUid"] = { _, pb -> userByUid(string(pb))?.let { if (it.string("login") != me()) request(it.string("login")) } }
    handlers["FriendsModel.add"] = { _, pb -> loginOf(pb.buffer.readInt64())?.let { if (it != me()) request(it) } }
    handlers["FriendsModel.accept"] = { _, pb ->
        val otherId = pb.buffer.readInt64()
        val other = loginOf(otherId)
        if (other != null && otherId in ids(me(), "incoming")) {
            setIds(me(), "incoming", ids(me(), "incoming") - otherId)
            setIds(other, "outgoing", ids(other, "outgoing") - myId())
            setIds(me(), "friends", ids(me(), "friends") + otherId)
            setIds(other, "friends", ids(other, "friends") + myId())
            userData(listOf(otherId))
            call(lobbyObject, method("FriendsIncomingModel.onRemoved")) { out -> out.buffer.writeInt64(otherId) }
            call(lobbyObject, method("FriendsAcceptedModel.onAdding")) { out -> out.buffer.writeInt64(otherId) }
            call(lobbyObject, method("acceptSuccess")) { out -> out.buffer.writeInt64(otherId) }
            notify(other, "FriendsAcceptedModel.onAdding") { out -> out.buffer.writeInt64(myId()) }
        }
    }
    fun GameServerStandIn.SpaceSession.reject(otherId: Long) {
        if (otherId !in ids(me(), "incoming")) return
        setIds(me(), "incoming", ids(me(), "incoming") - otherId)
        loginOf(otherId)?.let { setIds(it, "outgoing", ids(it, "outgoing") - myId()) }
        call(lobbyObject, method("FriendsIncomingModel.onRemoved")) { out -> out.buffer.writeInt64(otherId) }
    }
    handlers["FriendsModel.reject"] = { _, pb -> reject(pb.buffer.readInt64()) }
    handlers["rejectAll"] = { _, _ -> ids(me(), "incoming").forEach { reject(it) } }
    handlers["breakItOff"] = { _, pb ->
        val otherId = pb.buffer.readInt64()
        val other = loginOf(otherId)
        if (other != null && otherId in ids(me(), "friends")) {
            setIds(me(), "friends", ids(me(), "friends") - otherId)
            setIds(other, "friends", ids(other, "friends") - myId())
            call(lobbyObject, method("FriendsAcceptedModel.onRemoved")) { out -> out.buffer.writeInt64(otherId) }
            notify(other, "FriendsAcceptedModel.onRemoved") { out -> out.buffer.writeInt64(myId()) }
        }
    }
}
