/*
 * Game-server stand-in (NOT the game's server), battle modes and the round: the matchmaking queue
 * with a wait that the player can cancel, the battle of the chosen mode (the "battle" space or one
 * computed from it, as the lobby's "modeBattles" in stubs/server-data/modes.json tell), leaving the
 * battle, the round's end with its statistics and reward, and the bigger reward after an ad.
 */
package stubs.server

import alternativa.tanks.models.tank.codec.MoveCommandCodec
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.MoveCommand
import stubs.server.GameServerStandIn.Companion.int
import stubs.server.GameServerStandIn.Companion.long
import stubs.server.GameServerStandIn.Companion.obj
import stubs.server.GameServerStandIn.Companion.string

private val MATCHMAKING_MODES = listOf("TEAM_MODE", "DM_ONLY", "TDM_ONLY", "CTF_ONLY", "CP_ONLY", "AS_ONLY", "RUGBY_ONLY", "JGR_ONLY", "HOLIDAY")
private const val LAYOUT_MATCHMAKING = 0
private const val LAYOUT_GARAGE = 2
private const val LAYOUT_BATTLE = 3
private const val BATTLE_CLASS_MODELS = "BattlefieldModel"

/**
 * One player's battle: its space, the round's timer, the team scores, the flag its tank carries,
 * the dropped flags, and its control point's progress and owner.
 */
private class PlayerBattle(val space: String) {
    @Volatile var round: ScheduledFuture<*>? = null
    @Volatile var ticker: ScheduledFuture<*>? = null
    @Volatile var finished = false
    val scores = IntArray(2)
    var carried: Int? = null
    val dropped = HashMap<Int, FloatArray>()
    var takeAfter = 0L
    var position: FloatArray? = null
    var inZone = false
    var progress = 0f
    var pointState = CP_NEUTRAL
}

private const val CP_NEUTRAL = 2
private const val FLAG_DROPPED = 1
private const val TEAM_NONE = 2

private val battles = ConcurrentHashMap<GameServerStandIn.ControlSession, PlayerBattle>()
private val adRewards = ConcurrentHashMap<GameServerStandIn.ControlSession, Int>()

private fun GameServerStandIn.lobbyCall(session: GameServerStandIn.ControlSession, name: String, args: (alternativa.protocol.ProtocolBuffer) -> Unit = {}) {
    val lobby = session.spaceSessions["lobby"] ?: return
    lobby.call(lobby.space["objects"]!!.jsonArray.first().jsonObject.long("id"), method(name), args)
}

/**
 * The user's crystals change by the amount, and the lobby's crystal model hears of it (the top bar), and the
 * home's upgrade marks, which depend on them. Every change of the user's crystals comes through here.
 */
fun GameServerStandIn.payCrystals(session: GameServerStandIn.ControlSession, amount: Int) {
    val login = session.login ?: return
    val crystals = (users[login]!!["crystals"]?.jsonPrimitive?.int ?: 0) + amount
    updateUser(login, "crystals", JsonPrimitive(crystals))
    lobbyCall(session, "changeCrystal") { it.buffer.writeInt(crystals) }
    session.spaceSessions["lobby"]?.upgradeMarks()
}

/**
 * The round's end (at its time, or at its score limit here or in StandInBattle): the statistics
 * with the reward of each player of the battle (a base reward and ten crystals a point of the
 * player's score in the round), the battle's finish, the user's reward paid and the ad's bigger
 * reward offered.
 */
fun GameServerStandIn.finishRound(battleSession: GameServerStandIn.SpaceSession) {
    val config = space("lobby")["modeBattles"]!!.jsonObject
    val session = battleSession.session
    val battle = battles[session]
    if (battle != null) {
        if (battle.finished) return
        battle.finished = true
        battle.ticker?.cancel(false)
    }
    val battleObject = battleObject(battleSession.space)
    val userId = session.user?.long("id") ?: return
    val rewards = battleSession.roundScores().mapValues { (_, score) -> config.int("reward") + 10 * score }
    battleSession.call(battleObject.long("id"), method("roundFinish")) { pb ->
        battleSession.writeValue(pb, value("bool", JsonPrimitive(true)))
        battleSession.writeValue(pb, value("list", JsonArray(rewards.map { (id, reward) -> value("struct", JsonObject(mapOf(
            "newbiesAbonementBonusReward" to value("int", JsonPrimitive(0)), "premiumBonusReward" to value("int", JsonPrimitive(0)),
            "reward" to value("int", JsonPrimitive(reward)), "starsReward" to value("int", JsonPrimitive(0)),
            "starsRewardForPremium" to value("int", JsonPrimitive(0)), "userId" to value("long", JsonPrimitive(id))))) })))
        pb.buffer.writeInt(config.int("roundRestartSec"))
    }
    battleSession.call(battleObject.long("id"), method("battleFinish")) {}
    val reward = rewards[userId] ?: config.int("reward")
    payCrystals(session, reward)
    val adReward = reward * config.int("adRewardPercent") / 100
    adRewards[session] = adReward
    lobbyCall(session, "availableIncreasedRewards") { it.buffer.writeInt(adReward) }
}

/** Leaving the battle (from its menu, after the round, or idle too long) closes its space, which unloads its objects. */
fun GameServerStandIn.leaveBattle(session: GameServerStandIn.ControlSession, layout: Int = LAYOUT_MATCHMAKING) {
    battles.remove(session)?.let { battle ->
        battle.round?.cancel(false)
        battle.ticker?.cancel(false)
        session.spaceSessions.remove(battle.space)?.channel?.close()
    }
    lobbyCall(session, "endLayoutSwitch") { pb ->
        pb.buffer.writeInt(LAYOUT_BATTLE)
        pb.buffer.writeInt(layout)
    }
}

fun GameServerStandIn.modesFeature() {
    val config = space("lobby")["modeBattles"]!!.jsonObject
    val base = space("battle")
    MATCHMAKING_MODES.mapNotNull { config[it]?.jsonObject }.filter { it.string("space") != base.string("name") }
        .distinctBy { it.string("space") }
        .forEach { entry ->
            spaces.add(modeSpace(base, entry))
            // The battle space's own hooks (its other feature files) run for the computed space too.
            loadedHooks.getOrPut(entry.string("space")) { mutableListOf() }.add { loadedHooks[base.string("name")]?.forEach { it() } }
        }
    val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "standin-modes").apply { isDaemon = true } }
    fun later(delay: Long, unit: TimeUnit, task: () -> Unit): ScheduledFuture<*> = executor.schedule({
        try {
            task()
        } catch (e: Exception) {
            GameServerStandIn.log("modes: $e")
            e.printStackTrace()
        }
    }, delay, unit)
    val queued = ConcurrentHashMap<GameServerStandIn.ControlSession, ScheduledFuture<*>>()

    // Play: the queue registers the player, and after a wait the battle of the chosen mode opens.
    handlers["register"] = { objectId, arguments ->
        val mode = MATCHMAKING_MODES[arguments.buffer.readInt()]
        val entry = config[mode]?.jsonObject ?: config["TEAM_MODE"]!!.jsonObject
        val waitMsec = config.long("waitMsec")
        call(objectId, method("userRegistrationSuccessful")) { pb ->
            pb.buffer.writeInt((waitMsec / 1000).toInt())
            pb.buffer.writeInt(MATCHMAKING_MODES.indexOf(mode))
        }
        val lobby = this
        queued[session] = later(waitMsec, TimeUnit.MILLISECONDS) {
            queued.remove(session)
            lobby.call(objectId, method("beginLayoutSwitch")) { it.buffer.writeInt(LAYOUT_BATTLE) }
            battles[session] = PlayerBattle(entry.string("space"))
            session.openSpace(space(entry.string("space")))
        }
    }
    handlers["unregister"] = { objectId, _ ->
        if (queued.remove(session)?.cancel(false) == true) {
            call(objectId, method("registrationCancelled")) {}
        }
    }
    handlers["exitFromBattle"] = { _, arguments -> leaveBattle(session, arguments.buffer.readInt()) }
    handlers["returnToBattle"] = { objectId, _ ->
        call(objectId, method("endLayoutSwitch")) { pb ->
            pb.buffer.writeInt(LAYOUT_GARAGE)
            pb.buffer.writeInt(LAYOUT_BATTLE)
        }
    }
    handlers["VideoAdsBattleResultModel.showed"] = { _, _ ->
        adRewards.remove(session)?.let { payCrystals(session, it) }
    }
    /** A team's score changes on the battle object; at the score limit the round ends. */
    fun addTeamScore(battleSession: GameServerStandIn.SpaceSession, battle: PlayerBattle, team: Int) {
        val score = ++battle.scores[team]
        battleSession.addScore(config.int("scorePoints"))
        battleSession.call(battleObject(battleSession.space).long("id"), method("changeTeamScore")) { pb ->
            pb.buffer.writeInt(team)
            pb.buffer.writeInt(score)
        }
        if (score >= statistics(battleSession.space).struct("limits").number("scoreLimit")) finishRound(battleSession)
    }

    /** Rugby's face off: the ball drops on its spawn point (the point of no team). */
    fun faceOff(battleSession: GameServerStandIn.SpaceSession, battle: PlayerBattle) {
        val pointBased = battleObject(battleSession.space).obj("data")["PointBasedBattleModel"]!!.jsonObject
        val spawn = vector(pointBased["teamPoints"]!!.jsonArray[1].jsonArray.map { it.jsonArray[1].jsonObject }.first { it.number("teamType") == TEAM_NONE }["flagBasePosition"]!!.jsonArray[1].jsonObject)
        synchronized(battle) { battle.dropped[0] = spawn }
        battleSession.call(battleObject(battleSession.space).long("id"), method("dropFlag")) { pb ->
            pb.buffer.writeInt(0)
            spawn.forEach { pb.buffer.writeFloat(it) }
        }
    }

    /**
     * Where the player's tank moves (its move commands): in capture the flag it takes an enemy flag
     * within the flag radius of it and delivers it at its own base while its own flag is there; in
     * assault it takes its team's flag to the other team's point, in rugby the ball where it lies
     * to the other team's goal; in control points it enters and leaves the point's zone.
     */
    fun tankMoved(battleSession: GameServerStandIn.SpaceSession, battle: PlayerBattle, tankId: Long, position: FloatArray): Unit = synchronized(battle) {
        val space = battleSession.space
        val battleObject = battleObject(space)
        val id = battleObject.long("id")
        val team = space["objects"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it.long("id") == tankId }
            ?.get("data")?.jsonObject?.get("TankModel")?.jsonObject?.get("team")?.jsonArray?.get(1)?.jsonPrimitive?.int ?: return
        battle.position = position
        if (battle.finished) return
        val entry = MATCHMAKING_MODES.mapNotNull { config[it]?.jsonObject }.first { it.string("space") == space.string("name") }
        val data = battleObject.obj("data")
        data["PointBasedBattleModel"]?.jsonObject?.let { pointBased ->
            val radius = entry.int("flagRadius")
            val bases = pointBased["teamPoints"]!!.jsonArray[1].jsonArray.map { it.jsonArray[1].jsonObject }
                .associate { it.number("id") to (it.number("teamType") to vector(it["flagBasePosition"]!!.jsonArray[1].jsonObject)) }
            val flags = pointBased["flags"]!!.jsonArray[1].jsonArray.map { it.jsonArray[1].jsonObject.number("flagId") }
            val carried = battle.carried
            if (carried == null) {
                if (System.currentTimeMillis() < battle.takeAfter) return
                val flagId = flags.firstOrNull { flag ->
                    when {
                        "AssaultModel" in data -> bases[flag]!!.first == team
                        "RugbyModel" in data -> flag in battle.dropped
                        else -> bases[flag]!!.first != team
                    } && distance(position, battle.dropped[flag] ?: bases[flag]!!.second) < radius
                } ?: return
                battle.carried = flagId
                battle.dropped.remove(flagId)
                battleSession.call(id, method("flagTaken")) { pb ->
                    pb.buffer.writeInt(flagId)
                    pb.buffer.writeInt64(tankId)
                }
            } else {
                val base = if ("CaptureTheFlagModel" in data) bases.keys.firstOrNull { bases[it]!!.first == team }?.takeIf { it !in battle.dropped }
                else bases.keys.firstOrNull { bases[it]!!.first == 1 - team }
                if (base == null || distance(position, bases[base]!!.second) >= radius) return
                battle.carried = null
                battle.takeAfter = System.currentTimeMillis() + config.long("flagLockMsec")
                battleSession.call(id, method("flagDelivered")) { pb ->
                    pb.buffer.writeInt(carried)
                    pb.buffer.writeInt(base)
                    pb.buffer.writeInt64(tankId)
                }
                addTeamScore(battleSession, battle, team)
                if ("RugbyModel" in data) later(config.long("flagLockMsec"), TimeUnit.MILLISECONDS) { if (!battle.finished) faceOff(battleSession, battle) }
            }
        }
        data["ControlPointsModel"]?.jsonObject?.let { controlPoints ->
            val point = controlPoints["points"]!!.jsonArray[1].jsonArray.first().jsonArray[1].jsonObject
            val inside = distance(position, vector(point["position"]!!.jsonArray[1].jsonObject)) < controlPoints.number("keypointTriggerRadius")
            if (inside == battle.inZone) return
            battle.inZone = inside
            battleSession.call(id, method(if (inside) "tankEnteredPointZone" else "tankLeftPointZone")) { pb ->
                pb.buffer.writeInt(point.number("id"))
                pb.buffer.writeInt64(tankId)
            }
            battleSession.call(id, method(if (inside) "pointCaptureStarted" else "pointCaptureStopped")) { it.buffer.writeInt(team) }
        }
    }

    /**
     * Each second of a control points battle: the point's progress moves towards the team of the
     * tank in its zone (red to -100, blue to 100) until that team captures it; a captured point
     * scores for its team.
     */
    fun controlPointsTick(battleSession: GameServerStandIn.SpaceSession, battle: PlayerBattle, team: Int): Unit = synchronized(battle) {
        if (battle.finished) return
        val controlPoints = battleObject(battleSession.space).obj("data")["ControlPointsModel"]!!.jsonObject
        val pointId = controlPoints["points"]!!.jsonArray[1].jsonArray.first().jsonArray[1].jsonObject.number("id")
        val id = battleObject(battleSession.space).long("id")
        if (battle.pointState != CP_NEUTRAL) {
            addTeamScore(battleSession, battle, battle.pointState)
            return
        }
        if (!battle.inZone) return
        val speed = config.int("captureSpeed") * (if (team == 0) -1f else 1f)
        battle.progress = (battle.progress + speed).coerceIn(-100f, 100f)
        battleSession.call(id, method("setPointProgress")) { pb ->
            pb.buffer.writeInt(pointId)
            pb.buffer.writeFloat(battle.progress)
            pb.buffer.writeFloat(speed)
        }
        if (kotlin.math.abs(battle.progress) >= 100f) {
            battle.pointState = team
            battleSession.call(id, method("setPointState")) { pb ->
                pb.buffer.writeInt(pointId)
                pb.buffer.writeInt(team)
            }
        }
    }

    handlers["dropFlagCommand"] = { _, _ ->
        battles[session]?.let { battle ->
            synchronized(battle) {
                val flagId = battle.carried ?: return@let
                val position = battle.position ?: return@let
                battle.carried = null
                battle.dropped[flagId] = position
                battle.takeAfter = System.currentTimeMillis() + config.long("flagLockMsec")
                val battleSession = this
                call(battleObject(space).long("id"), method("dropFlag")) { pb ->
                    pb.buffer.writeInt(flagId)
                    position.forEach { pb.buffer.writeFloat(it) }
                }
                // A dropped flag goes back to its base after a while (rugby's ball stays where it lies).
                later(config.long("flagReturnMsec"), TimeUnit.MILLISECONDS) {
                    if ("RugbyModel" !in battleObject(battleSession.space).obj("data") && synchronized(battle) { battle.dropped.remove(flagId) } != null) {
                        battleSession.call(battleObject(battleSession.space).long("id"), method("returnFlagToBase")) { pb ->
                            pb.buffer.writeInt(flagId)
                            battleSession.writeValue(pb, value("?object", kotlinx.serialization.json.JsonNull))
                        }
                    }
                }
            }
        }
    }
    // The tank's move commands tell where it is; a handler of another feature file for them still runs.
    val tracking = HashSet<Any>()
    fun trackTanks() = listOf("moveCommand", "fullMoveCommand").forEach { name ->
        val previous = handlers[name]
        if (previous != null && previous in tracking) return@forEach
        val handler: GameServerStandIn.SpaceSession.(Long, alternativa.protocol.ProtocolBuffer) -> Unit = { objectId, arguments ->
            val start = arguments.buffer.position
            arguments.buffer.readInt()
            arguments.buffer.readShort()
            val command = (MoveCommandCodec().decode(arguments) as MoveCommand).position
            val position = floatArrayOf(command.x, command.y, command.z)
            arguments.buffer.position = start
            battles[session]?.takeIf { it.space == space.string("name") }?.let { tankMoved(this, it, objectId, position) }
            previous?.invoke(this, objectId, arguments)
        }
        tracking.add(handler)
        handlers[name] = handler
    }
    trackTanks()

    // The round runs from the battle's load for the time its statistics give.
    MATCHMAKING_MODES.mapNotNull { config[it]?.jsonObject?.string("space") }.distinct().forEach { name ->
        loadedHooks.getOrPut(name) { mutableListOf() }.add {
            // Only in its own space: the battle space's hooks run for the computed ones too.
            if (space.string("name") != name) return@add
            val battleSession = this
            val seconds = statistics(space).number("timeLeft").toLong()
            val battle = battles.getOrPut(session) { PlayerBattle(name) }
            battleObject(space).obj("data")["StatisticsTeamModel"]?.jsonObject?.let { teams ->
                battle.scores[0] = teams.number("redScore")
                battle.scores[1] = teams.number("blueScore")
            }
            battleObject(space).obj("data")["PointBasedBattleModel"]?.jsonObject?.let { pointBased ->
                pointBased["flags"]!!.jsonArray[1].jsonArray.map { it.jsonArray[1].jsonObject }.filter { it.number("state") == FLAG_DROPPED }
                    .forEach { battle.dropped[it.number("flagId")] = vector(it["flagPosition"]!!.jsonArray[1].jsonObject) }
            }
            battle.round = later(seconds, TimeUnit.SECONDS) { finishRound(battleSession) }
            trackTanks()
            if (battleObject(space).obj("data").containsKey("ControlPointsModel")) {
                val team = session.user?.let { user -> space["objects"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it.long("id") == user.long("id") } }
                    ?.get("data")?.jsonObject?.get("TankModel")?.jsonObject?.get("team")?.jsonArray?.get(1)?.jsonPrimitive?.int ?: 0
                battle.ticker = executor.scheduleAtFixedRate({ runCatching { controlPointsTick(battleSession, battle, team) }.onFailure { GameServerStandIn.log("modes: $it") } }, 1, 1, TimeUnit.SECONDS)
            }
        }
    }
}

/** The battle's object (the one with the battlefield model) of a battle space. */
private fun battleObject(space: JsonObject): JsonObject =
    space["objects"]!!.jsonArray.map { it.jsonObject }.first { it["data"]?.jsonObject?.containsKey(BATTLE_CLASS_MODELS) == true }

private fun statistics(space: JsonObject): JsonObject = battleObject(space)["data"]!!.jsonObject["StatisticsModel"]!!.jsonObject

/** A model data's field value of a number type. */
private fun JsonObject.number(key: String): Int = this[key]!!.jsonArray[1].jsonPrimitive.content.toDouble().toInt()

private fun JsonObject.struct(key: String): JsonObject = this[key]!!.jsonArray[1].jsonObject

private fun vector(struct: JsonObject) = floatArrayOf(struct.number("x").toFloat(), struct.number("y").toFloat(), struct.number("z").toFloat())

/** The distance between two positions (the battle's units). */
fun distance(a: FloatArray, b: FloatArray) = kotlin.math.sqrt((a[0] - b[0]) * (a[0] - b[0]) + (a[1] - b[1]) * (a[1] - b[1]) + (a[2] - b[2]) * (a[2] - b[2]))

private fun value(type: String, value: JsonElement) = JsonArray(listOf(JsonPrimitive(type), value))

/**
 * A battle space of another mode computed from the battle space: its name and id (the battle's
 * object takes the space's id: the client's mode models hear of the tanks on the space's root object), the mode's
 * models in place of the team deathmatch's (each replaced by the entry's list of models, the team
 * statistics becoming the deathmatch's list of all users, the team scores starting at naught) with
 * their data on the battle's object,
 * the entry's added resources, the statistics' mode name and limits, and the local tank's team.
 */
private fun modeSpace(base: JsonObject, entry: JsonObject): JsonObject {
    val renames = entry["models"]?.jsonObject?.mapValues { (_, names) -> names.jsonArray.map { it.jsonPrimitive.content } } ?: emptyMap()
    val classes = base["classes"]!!.jsonArray.map { gameClass ->
        val models = gameClass.jsonObject["models"]!!.jsonArray.flatMap { renames[it.jsonPrimitive.content] ?: listOf(it.jsonPrimitive.content) }
        JsonObject(gameClass.jsonObject + ("models" to JsonArray(models.map { JsonPrimitive(it) })))
    }
    val objects = base["objects"]!!.jsonArray.map { item ->
        val gameObject = item.jsonObject
        val data = gameObject["data"]?.jsonObject ?: return@map gameObject
        val newData = data.entries.flatMap { (model, fields) ->
            (renames[model] ?: listOf(model)).map { name ->
                name to when {
                    name == "StatisticsDMModel" -> JsonObject(mapOf("usersInfo" to value("list", JsonArray(battleUsersData(fields.jsonObject)))))
                    model == "StatisticsModel" -> JsonObject(fields.jsonObject + mapOf(
                        "modeName" to value("string", JsonPrimitive(entry.string("modeName"))),
                        "timeLeft" to value("int", JsonPrimitive(entry.int("timeLimitInSec"))),
                        "limits" to value("struct", JsonObject(mapOf("scoreLimit" to value("int", JsonPrimitive(entry.int("scoreLimit"))),
                            "timeLimitInSec" to value("int", JsonPrimitive(entry.int("timeLimitInSec"))))))))
                    model == "StatisticsTeamModel" -> JsonObject(fields.jsonObject + mapOf("blueScore" to value("int", JsonPrimitive(0)), "redScore" to value("int", JsonPrimitive(0))))
                    model == "TankModel" && fields.jsonObject["local"]?.jsonArray?.get(1)?.jsonPrimitive?.content == "true" ->
                        JsonObject(fields.jsonObject + ("team" to value("enum", JsonPrimitive(entry.int("team")))))
                    else -> fields
                }
            }
        }.toMap() + (if (BATTLE_CLASS_MODELS in data) entry["data"]?.jsonObject ?: emptyMap() else emptyMap())
        JsonObject(gameObject + ("data" to JsonObject(newData)) + (if (BATTLE_CLASS_MODELS in data) mapOf("id" to JsonPrimitive(entry.long("id"))) else emptyMap()))
    }
    val resources = (base["resources"]?.jsonArray ?: JsonArray(emptyList())) + (entry["resources"]?.jsonArray ?: JsonArray(emptyList()))
    return JsonObject(base + mapOf("name" to JsonPrimitive(entry.string("space")), "id" to JsonPrimitive(entry.long("id")),
        "classes" to JsonArray(classes), "objects" to JsonArray(objects), "resources" to JsonArray(resources)))
}

private fun battleUsersData(teamStatistics: JsonObject): List<JsonElement> =
    teamStatistics.filterKeys { it.startsWith("usersInfo") }.values.flatMap { it.jsonArray[1].jsonArray }
