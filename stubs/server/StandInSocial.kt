/*
 * Game-server stand-in (NOT the game's server): the lobby's chat, friends, groups and clans. The chat
 * keeps its channels' messages (those of stubs/server-data/social.json first, then what the users
 * send) and shows each new message to the users of the lobby who may see it: a channel's message to
 * all, a private one to its sender and addressee only; one shorter than the chat config's minChar is refused. The friends are the users' "friends",
 * "incoming" and "outgoing" lists of user ids: requests by nickname or id, accepting, rejecting
 * and breaking off change both users' lists, and a user in the lobby sees the change of their own.
 * A group is an object of the lobby (class 8320) that each member loads: its leader invites online
 * friends and clan mates who are in no group; a user in the lobby answers the invitation, another
 * answers by its "groupInvite" value ("reject", "disabled", else it accepts). An invitation accepted
 * from a user in no group (a stand-in friend's) forms the group with the inviter as its leader. Members show their
 * mounted turret and hull of the garage. A battle invitation reaches a user in the lobby, whose
 * answer goes back to the sender.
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

private const val GROUP_CLASS = 8320L
private const val GROUP_OBJECTS = 20000L

/** A group: its leader first, then the members, by login. */
private class Group(val id: Long, val members: MutableList<String>)

private fun typed(type: String, value: JsonElement) = JsonArray(listOf(JsonPrimitive(type), value))
private fun typed(type: String, value: String) = typed(type, JsonPrimitive(value))
private fun typed(type: String, value: Number) = typed(type, JsonPrimitive(value))

fun GameServerStandIn.socialFeature() {
    val lobbyObject = space("lobby")["objects"]!!.jsonArray.first().jsonObject.long("id")
    val messages = CopyOnWriteArrayList(data["chat"]?.jsonObject?.get("messages")?.jsonArray.orEmpty().map {
        val entry = it.jsonObject
        Message(entry.string("channel"), entry.string("from"), entry["to"]?.jsonPrimitive?.content, entry["mode"]?.jsonPrimitive?.int ?: ADDRESS_PUBLIC, entry.string("text"))
    })

    // The chat config's least count of letters in a message (ChatModel's minChar of the lobby).
    val minChar = space("lobby")["objects"]!!.jsonArray.firstNotNullOfOrNull { it.jsonObject["data"]?.jsonObject?.get("ChatModel")?.jsonObject }
        ?.get("minChar")?.jsonArray?.get(1)?.jsonPrimitive?.int ?: 0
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
    // targetUserName, addressMode, channel, text: a message to an unknown user goes to the channel unaddressed;
    // one shorter than minChar is refused, echoed to nobody.
    handlers["ChatModel.sendMessage"] = send@{ _, pb ->
        val target = string(pb)
        val mode = pb.buffer.readInt()
        val channel = string(pb)
        val text = string(pb)
        if (text.trim().length < minChar) {
            log("chat: message shorter than $minChar letters refused")
            return@send
        }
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

    // ---- groups ----

    val groups = CopyOnWriteArrayList<Group>()
    val garageItems = space("garage")["objects"]!!.jsonArray.map { it.jsonObject }.associateBy { it.long("id") }
    fun groupOf(login: String) = groups.firstOrNull { login in it.members }
    fun lobbyOf(login: String) = sessions.values.firstOrNull { it.login == login }?.spaceSessions?.get("lobby")
    fun field(item: JsonObject?, model: String, name: String) = item?.get("data")?.jsonObject?.get(model)?.jsonObject?.get(name)?.jsonArray?.get(1)
    /** A member as the viewer sees them: their mounted turret (category 0) and hull (1). */
    fun member(group: Group, login: String, viewer: String): JsonArray {
        val user = users[login]!!
        val mounted = user["garageMounted"]?.jsonArray?.mapNotNull { garageItems[it.jsonPrimitive.content.toLong()] }.orEmpty()
        fun part(category: Int) = mounted.firstOrNull { field(it, "ItemCategoryModel", "category")?.jsonPrimitive?.int == category }
        fun name(category: Int) = typed("string", field(part(category), "DescriptionModel", "name")?.jsonPrimitive?.content ?: "")
        fun modification(category: Int) = typed("int", field(part(category), "ModificationModel", "modificationIndex")?.jsonPrimitive?.int ?: 0)
        return typed("struct", JsonObject(mapOf("armorModification" to modification(1), "armorName" to name(1), "armorUpgradeLevel" to typed("int", 0),
            "id" to typed("long", user.long("id")), "leader" to typed("bool", JsonPrimitive(group.members.first() == login)), "local" to typed("bool", JsonPrimitive(login == viewer)),
            "rank" to typed("int", user.int("rank")), "uid" to typed("string", user.string("uid")), "userIsReady" to typed("bool", JsonPrimitive(true)),
            "weaponModification" to modification(0), "weaponName" to name(0), "weaponUpgradeLevel" to typed("int", 0))))
    }
    fun GameServerStandIn.SpaceSession.loadGroup(group: Group) = call(spaceId, method("loadObjectsData")) { pb ->
        pb.buffer.writeInt(1)
        pb.buffer.writeInt64(group.id)
        pb.buffer.writeInt64(GROUP_CLASS)
        pb.buffer.writeInt(2)
        pb.buffer.writeInt64(0)
        pb.buffer.writeInt64(group.id)
        pb.buffer.writeInt64(model("MatchmakingGroupNotifyModel"))
        writeValue(pb, typed("list", JsonArray(group.members.map { member(group, it, session.login!!) })))
    }
    fun join(group: Group, login: String) {
        val id = users[login]!!.long("id")
        lobbyOf(group.members.first())?.call(lobbyObject, method("MatchmakingGroupInviteModel.accepted")) { pb -> pb.buffer.writeInt64(id) }
        group.members.add(login)
        group.members.filter { it != login }.forEach { other -> lobbyOf(other)?.run { call(group.id, method("addUser")) { pb -> writeValue(pb, member(group, login, other)) } } }
        lobbyOf(login)?.loadGroup(group)
    }
    /** The user leaves the group; without its leader, or with none of its members in the lobby (a stand-in leader alone), the group ends. */
    fun leave(group: Group, login: String) {
        val leaving = if (group.members.first() == login) group.members.toList() else listOf(login)
        group.members.removeAll(leaving)
        if (group.members.none { lobbyOf(it) != null }) groups.remove(group)
        leaving.forEach { lobbyOf(it)?.run { call(spaceId, method("unloadObjects")) { pb -> pb.buffer.writeInt(1); pb.buffer.writeInt64(group.id) } } }
        group.members.forEach { other -> leaving.forEach { gone -> lobbyOf(other)?.call(group.id, method("MatchmakingGroupNotifyModel.removeUser")) { pb -> pb.buffer.writeInt64(users[gone]!!.long("id")) } } }
    }
    /** Whom the leader may invite: friends and clan mates in no group. */
    fun GameServerStandIn.SpaceSession.invitable(key: String) = ids(me(), key).filter { id -> loginOf(id)?.let { groupOf(it) } == null }

    loadedHooks.getOrPut("lobby") { mutableListOf() }.add { session.login?.let { groupOf(it) }?.let { loadGroup(it) } }
    handlers["createGroup"] = { _, _ ->
        if (groupOf(me()) == null) loadGroup(Group(GROUP_OBJECTS + myId(), mutableListOf(me())).also { groups.add(it) })
    }
    handlers["prepareToShow"] = { _, _ ->
        userData(invitable("friends") + invitable("clanMates"))
        call(lobbyObject, method("GroupInviteWindowModel.show")) { pb ->
            listOf(invitable("friends"), invitable("clanMates")).forEach { ids -> pb.buffer.writeInt(ids.size); ids.forEach { pb.buffer.writeInt64(it) } }
        }
    }
    handlers["MatchmakingGroupInviteModel.sendInvite"] = { _, pb ->
        val id = pb.buffer.readInt64()
        val group = groupOf(me())
        val other = loginOf(id)
        fun answer(name: String) = call(lobbyObject, method(name)) { out -> out.buffer.writeInt64(id) }
        when {
            group == null || other == null || group.members.first() != me() -> log("group: invitation of $id refused")
            !online(other) -> answer("rejectUserOffline")
            groupOf(other) != null -> answer("rejectUserAlreadyInGroup")
            lobbyOf(other) != null -> lobbyOf(other)!!.call(lobbyObject, method("MatchmakingGroupInviteModel.sendInvite.client")) { out -> out.buffer.writeInt64(myId()) }
            users[other]!!["groupInvite"]?.jsonPrimitive?.content == "reject" -> answer("MatchmakingGroupInviteModel.rejected")
            users[other]!!["groupInvite"]?.jsonPrimitive?.content == "disabled" -> answer("rejectInvitationToGroupDisabled")
            else -> join(group, other)
        }
    }
    handlers["MatchmakingGroupInviteModel.accept"] = { _, pb ->
        val leader = loginOf(pb.buffer.readInt64())
        if (leader != null && groupOf(me()) == null) {
            join(groupOf(leader) ?: Group(GROUP_OBJECTS + users[leader]!!.long("id"), mutableListOf(leader)).also { groups.add(it) }, me())
        }
    }
    handlers["MatchmakingGroupInviteModel.reject"] = { _, pb ->
        loginOf(pb.buffer.readInt64())?.let { lobbyOf(it) }?.call(lobbyObject, method("MatchmakingGroupInviteModel.rejected")) { out -> out.buffer.writeInt64(myId()) }
    }
    handlers["MatchmakingGroupLifecycleModel.removeUser"] = { _, pb ->
        val other = loginOf(pb.buffer.readInt64())
        val group = groupOf(me())
        if (group != null && other != null && other != me() && group.members.first() == me() && other in group.members) leave(group, other)
    }
    handlers["leaveGroup"] = { _, _ -> groupOf(me())?.let { leave(it, me()) } }

    // ---- battle invitations ----

    handlers["BattleInviteModel.invite"] = { _, pb ->
        val receiver = pb.buffer.readInt64()
        val battleId = pb.buffer.readInt64()
        val other = loginOf(receiver)?.let { lobbyOf(it) }
        if (other == null) {
            call(lobbyObject, method("BattleInviteModel.rejectedUserOffline")) { out -> out.buffer.writeInt64(receiver) }
        } else {
            other.call(lobbyObject, method("BattleInviteModel.notify")) { out ->
                out.buffer.writeInt64(myId())
                writeValue(out, typed("struct", JsonObject(mapOf("availableSlot" to typed("bool", JsonPrimitive(true)), "battleData" to typed("struct", JsonObject(mapOf(
                    "battleId" to typed("long", battleId), "inGroup" to typed("bool", JsonPrimitive(false)), "mapName" to typed("?string", JsonNull), "mode" to typed("?enum", JsonNull),
                    "privateBattle" to typed("bool", JsonPrimitive(false)), "proBattle" to typed("bool", JsonPrimitive(false)), "range" to typed("?struct", JsonNull))))))))
            }
        }
    }
    for (answer in listOf("accept", "reject")) {
        handlers["BattleInviteModel.$answer"] = { _, pb ->
            loginOf(pb.buffer.readInt64())?.let { lobbyOf(it) }?.call(lobbyObject, method("BattleInviteModel.${answer}ed")) { out -> out.buffer.writeInt64(myId()) }
        }
    }
}
