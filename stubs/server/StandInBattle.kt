/*
 * Game-server stand-in (NOT the game's server): the battle's jobs in its battle space, computed from
 * what the client sends and the battle's state kept here (health, supply counts, positions, kills,
 * scores). Supplies with their effects and cooldowns (first aid restores the health), the gold box,
 * self-destruct, a second tank that joins, is hit, fires back, destroys and is destroyed and
 * respawns (kill log, score table, the score limit's round end in StandInModes), bonuses dropped
 * where the player's tank is, the drone (batteries and reload as supplies are used), the ultimate
 * charged by hits, latency and time pings, the statistics uploads and the idle kick. Data:
 * stubs/server-data/battle.json.
 */
package stubs.server

import alternativa.protocol.ProtocolBuffer
import alternativa.tanks.models.tank.codec.MoveCommandCodec
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.MoveCommand
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.float
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import stubs.server.GameServerStandIn.Companion.int
import stubs.server.GameServerStandIn.Companion.log
import stubs.server.GameServerStandIn.Companion.long
import stubs.server.GameServerStandIn.Companion.obj
import stubs.server.GameServerStandIn.Companion.string

private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "standin-battle").apply { isDaemon = true } }

private const val RED = 0
private const val BLUE = 1
private const val FIRST_AID = 1
private const val GOLD_BOX = 6
private const val EFFECT_MS = 10_000
private const val COOLDOWN_MS = 5_000
private const val DRONE_RELOAD_MS = 4_000
private const val ULTIMATE_CHARGE_PER_HIT = 50
private const val PING_PERIOD_MS = 2_000L
private const val BONUS_PERIOD_MS = 10_000L

/** A user in the score table: its tank object is its user id. */
private class Player(val id: Long, val uid: String, val rank: Int, val team: Int) {
    var kills = 0
    var deaths = 0
    var score = 0
}

private class Item(val index: Int, var count: Int) {
    var readyAt = 0L
}

/** One battle space session's state. */
private class Battle(val server: GameServerStandIn, val space: JsonObject, val localTank: Long, val battlefield: Long) {
    val items = ConcurrentHashMap<Long, Item>()
    val effects = HashMap<Int, Long>()
    val maxHealth: Float
    val players = ConcurrentHashMap<Long, Player>()
    val teamScores = intArrayOf(0, 0)
    val bot: JsonObject? = space["bot"]?.jsonObject
    @Volatile var botHealth = 0f
    @Volatile var botIncarnation = 1
    @Volatile var botAlive = false
    /** Once the player hits it, the second tank fires back until one of them is destroyed. */
    @Volatile var botEngaged = false
    @Volatile var localHealth = 0f
    @Volatile var localAlive = false
    @Volatile var localPosition = floatArrayOf(0f, 0f, 200f)
    @Volatile var ultimateCharge = 0
    @Volatile var droneBatteries = 0
    val droneEquipped: Boolean
    val deathmatch: Boolean
    val teamDeathmatch: Boolean
    val scoreLimit: Long
    val idleKickPeriodMs: Long
    /** When the player last moved, turned the turret or fired, and the turret's last control. */
    @Volatile var activeAt = System.currentTimeMillis()
    @Volatile var turretControl = 0
    val bonuses = ConcurrentHashMap<Long, Long>()
    val goldBoxes: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    @Volatile var nextBonusId = 1L
    @Volatile var latencyPingAt = 0L
    @Volatile var lastPing = 0f
    val startedAt = System.currentTimeMillis()
    val tasks = CopyOnWriteArrayList<ScheduledFuture<*>>()

    init {
        val objects = space["objects"]!!.jsonArray.map { it.jsonObject }
        for (o in objects) {
            val data = o["data"]?.jsonObject ?: continue
            data["InventoryItemModel"]?.jsonObject?.let { items[o.long("id")] = Item(it.value("itemIndex").toInt(), it.value("count").toInt()) }
            data["EffectDescriptionModel"]?.jsonObject?.let { effects[it.value("index").toInt()] = o.long("id") }
        }
        val tank = objects.first { it.long("id") == localTank }.obj("data")
        val hull = objects.first { it.long("id") == tank.obj("TankConfigurationModel").value("hullId") }.obj("data")
        maxHealth = hull.obj("SimpleArmorModel").value("maxHealth").toFloat()
        droneEquipped = tank.obj("TankConfigurationModel").value("droneId") != 0L
        droneBatteries = tank["DroneIndicatorModel"]?.jsonObject?.value("batteryAmount")?.toInt() ?: 0
        val battleData = objects.first { it.long("id") == battlefield }.obj("data")
        deathmatch = battleData.containsKey("StatisticsDMModel")
        teamDeathmatch = battleData.obj("StatisticsModel")["modeName"]?.jsonArray?.get(1)?.jsonPrimitive?.content == "TDM"
        scoreLimit = battleData.obj("StatisticsModel")["limits"]!!.jsonArray[1].jsonObject.value("scoreLimit")
        idleKickPeriodMs = battleData.obj("BattlefieldModel").value("idleKickPeriodMsec")
        battleData["StatisticsTeamModel"]?.jsonObject?.let { stats ->
            teamScores[RED] = stats.value("redScore").toInt()
            teamScores[BLUE] = stats.value("blueScore").toInt()
        }
    }

    fun player(id: Long) = players.getOrPut(id) { Player(id, "", 1, RED) }
}

/** The value of a data field [type, value] as a number. */
private fun JsonObject.value(key: String): Long = this[key]!!.jsonArray[1].jsonPrimitive.long

private val battles = ConcurrentHashMap<GameServerStandIn.SpaceSession, Battle>()

fun GameServerStandIn.battleFeature() {
    val server = this
    loadedHooks.getOrPut("battle") { mutableListOf() }.add { startBattle(server) }

    handlers["InventoryItemModel.activate"] = { objectId, _ -> battles[this]?.let { useItem(it, objectId) } }
    handlers["moveCommand"] = { objectId, arguments -> battles[this]?.let { trackPosition(it, objectId, arguments) } }
    handlers["fullMoveCommand"] = { objectId, arguments -> battles[this]?.let { trackPosition(it, objectId, arguments) } }
    // Back from the garage during the battle, with re-armoring on, the tank is re-armed: a countdown, then it dies and respawns.
    val returnToBattle = handlers["returnToBattle"]
    handlers["returnToBattle"] = { objectId, arguments ->
        returnToBattle?.invoke(this, objectId, arguments)
        session.spaceSessions.values.firstNotNullOfOrNull { s -> battles[s]?.let { s to it } }?.let { (s, battle) -> s.reArm(battle) }
    }
    // The turret and the chassis controls concern only the players who see this tank (there are none
    // here) and the idle kick: a change of either control, or a shot, is the player's activity.
    handlers["rotateTurretCommand"] = { _, arguments ->
        battles[this]?.let { arguments.buffer.readInt(); arguments.buffer.readFloat(); turnTurret(it, arguments.buffer.readByte().toInt()) }
    }
    handlers["movementControlCommand"] = { _, _ -> battles[this]?.activeAt = System.currentTimeMillis() }
    handlers["fireCommand"] = { _, _ -> battles[this]?.activeAt = System.currentTimeMillis() }
    handlers["fireStaticCommand"] = { _, _ -> battles[this]?.activeAt = System.currentTimeMillis() }
    handlers["fireTargetCommand"] = { _, arguments -> battles[this]?.let { it.activeAt = System.currentTimeMillis(); hit(it, arguments) } }
    handlers["suicideCommand"] = { objectId, _ -> battles[this]?.let { selfDestruct(it, objectId) } }
    handlers["attemptToTakeBonus"] = { objectId, arguments -> battles[this]?.let { takeBonus(it, objectId, arguments.buffer.readInt64()) } }
    handlers["activateUltimate"] = { objectId, _ -> battles[this]?.let { useUltimate(it, objectId) } }
    handlers["LatencyModel.pong"] = { _, _ ->
        battles[this]?.let { it.lastPing = (System.currentTimeMillis() - it.latencyPingAt).toFloat(); log("battle: latency ${it.lastPing} ms") }
    }
    handlers["TimeCheckerModel.pong"] = { _, arguments ->
        val clientTime = arguments.buffer.readInt()
        val serverSessionTime = arguments.buffer.readInt()
        battles[this]?.let { log("battle: time check, client time $clientTime, round trip ${it.sessionTime() - serverSessionTime} ms") }
    }
    handlers["deathConfirmationCommand"] = { objectId, _ -> log("battle: death of $objectId confirmed") }
    // The spawn's last step: the data's answers set the health, which the battle keeps from here.
    handlers["confirmSpawn"] = { objectId, _ ->
        val answers = space["answers"]!!.jsonObject["confirmSpawn"]!!.jsonArray
        answers.forEach { answer(it.jsonObject) }
        battles[this]?.takeIf { objectId == it.localTank }?.let { battle ->
            val setHealth = answers.map { it.jsonObject }.first { it.string("method") == "setHealth" }
            battle.localHealth = setHealth["args"]!!.jsonArray[0].jsonArray[1].jsonPrimitive.float
            battle.localAlive = true
            log("battle: $objectId spawned, health ${battle.localHealth}")
        }
    }
    // The pause's end (a touch on it) is the player's activity too.
    handlers["disablePause"] = { objectId, _ -> battles[this]?.activeAt = System.currentTimeMillis(); log("battle: $objectId leaves the pause") }
    handlers["collect"] = { objectId, arguments ->
        val gpuEnabled = arguments.buffer.readByte().toInt() != 0
        val memoryKB = arguments.buffer.readInt()
        session.login?.let { updateUser(it, "memoryKB", JsonPrimitive(memoryKB)) }
        log("battle: memory statistics from $objectId, gpu enabled $gpuEnabled, $memoryKB KB")
    }
    handlers["sendTimeStatisticsCommand"] = { objectId, arguments ->
        log("battle: time statistics from $objectId, type ${arguments.buffer.readInt()}, average ${arguments.buffer.readFloat()} fps")
    }
    for (upload in listOf("collectStatistics", "switchTargetingMode")) {
        handlers[upload] = { objectId, arguments -> log("battle: statistics $upload from $objectId, ${arguments.buffer.remaining} bytes") }
    }
}

private fun Battle.sessionTime() = (System.currentTimeMillis() - startedAt).toInt()

/**
 * The battle's state from the space's data; then the second tank joins, and the pings and the
 * bonus drops start.
 */
private fun GameServerStandIn.SpaceSession.startBattle(server: GameServerStandIn) {
    val localTank = session.user?.get("id")?.jsonPrimitive?.long ?: return
    val battlefield = space["objects"]!!.jsonArray.map { it.jsonObject }.first { it.obj("data").containsKey("BattlefieldModel") }.long("id")
    val battle = Battle(server, space, localTank, battlefield)
    battles.values.removeIf { old -> (old.space === space && old.localTank == localTank).also { if (it) old.tasks.forEach { t -> t.cancel(false) } } }
    battles[this] = battle
    val user = session.user!!
    battle.players[localTank] = Player(localTank, user.string("uid"), user.int("rank"), RED)
    battle.bot?.let { joinBot(battle, it) }
    battle.tasks += timer.scheduleAtFixedRate({ ping(battle) }, PING_PERIOD_MS, PING_PERIOD_MS, TimeUnit.MILLISECONDS)
    battle.tasks += timer.scheduleAtFixedRate({ dropBonus(battle) }, BONUS_PERIOD_MS, BONUS_PERIOD_MS, TimeUnit.MILLISECONDS)
    battle.tasks += timer.scheduleAtFixedRate({ kickIdle(battle) }, 1, 1, TimeUnit.SECONDS)
    battle.bot?.let { bot -> battle.tasks += timer.scheduleAtFixedRate({ botFires(battle) }, bot.long("firePeriodMs"), bot.long("firePeriodMs"), TimeUnit.MILLISECONDS) }
}

/** Runs later on the timer, as long as this session is the battle's. */
private fun GameServerStandIn.SpaceSession.later(battle: Battle, delayMs: Int, block: () -> Unit) {
    battle.tasks += timer.schedule({ if (battles[this] === battle) guarded(battle, block) }, delayMs.toLong(), TimeUnit.MILLISECONDS)
}

private fun GameServerStandIn.SpaceSession.guarded(battle: Battle, block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        log("battle: session gone ($e)")
        stopBattle(battle)
    }
}

/** The battle's timers stop and this session is no longer the battle's. */
private fun GameServerStandIn.SpaceSession.stopBattle(battle: Battle) {
    battles.remove(this)
    battle.tasks.forEach { it.cancel(false) }
}

// ---- supplies ----

private fun GameServerStandIn.SpaceSession.useItem(battle: Battle, itemObject: Long) {
    val item = battle.items[itemObject] ?: return
    val now = System.currentTimeMillis()
    if (item.count <= 0 || now < item.readyAt) {
        log("battle: item $itemObject not ready (count ${item.count})")
        return
    }
    item.count--
    item.readyAt = now + COOLDOWN_MS
    call(itemObject, battle.server.method("updateCount")) { pb -> pb.buffer.writeInt(item.count) }
    when (item.index) {
        GOLD_BOX -> dropGold(battle)
        else -> effect(battle, item.index, EFFECT_MS)
    }
    if (item.index == FIRST_AID) {
        battle.localHealth = battle.maxHealth
        call(battle.localTank, battle.server.method("setHealth")) { pb -> pb.buffer.writeFloat(battle.maxHealth) }
    }
    if (item.index != GOLD_BOX) {
        call(itemObject, battle.server.method("activateCooldown")) { pb -> pb.buffer.writeInt(COOLDOWN_MS) }
        later(battle, COOLDOWN_MS) { call(itemObject, battle.server.method("InventoryCooldownModel.ready")) {} }
        useDrone(battle)
    }
    log("battle: item $itemObject (index ${item.index}) used, ${item.count} left")
}

private fun GameServerStandIn.SpaceSession.effect(battle: Battle, index: Int, durationMs: Int) {
    val effectObject = battle.effects[index] ?: return
    call(effectObject, battle.server.method("activated")) { pb -> pb.buffer.writeInt(durationMs); pb.buffer.writeByte(1) }
    later(battle, durationMs) { call(effectObject, battle.server.method("deactivated")) {} }
}

/** The drone goes along with each supply while it has batteries: one battery, then a reload. */
private fun GameServerStandIn.SpaceSession.useDrone(battle: Battle) {
    if (!battle.droneEquipped || battle.droneBatteries <= 0) return
    battle.droneBatteries--
    call(battle.localTank, battle.server.method("setBatteriesAmount")) { pb -> pb.buffer.writeInt(battle.droneBatteries) }
    call(battle.localTank, battle.server.method("DroneIndicatorModel.notReady")) {}
    call(battle.localTank, battle.server.method("DroneIndicatorModel.reload")) { pb -> pb.buffer.writeInt(DRONE_RELOAD_MS) }
    later(battle, DRONE_RELOAD_MS) { call(battle.localTank, battle.server.method("DroneIndicatorModel.ready")) {} }
}

/** A dropped gold box falls as a bonus where the player's tank last was; whoever takes it gets its crystals. */
private fun GameServerStandIn.SpaceSession.dropGold(battle: Battle) {
    spawnBonus(battle, battle.localPosition)?.let { battle.goldBoxes += it }
}

// ---- positions, hits, kills ----

private fun GameServerStandIn.SpaceSession.trackPosition(battle: Battle, tank: Long, arguments: ProtocolBuffer) {
    if (tank != battle.localTank) return
    arguments.buffer.readInt()
    arguments.buffer.readShort()
    val command = MoveCommandCodec().decode(arguments) as MoveCommand
    battle.localPosition = floatArrayOf(command.position.x, command.position.y, command.position.z)
}

private fun readVector(pb: ProtocolBuffer) = floatArrayOf(pb.buffer.readFloat(), pb.buffer.readFloat(), pb.buffer.readFloat())

/**
 * fireTargetCommand(clientTime, target, targetIncarnation, targetPosition, hitPoint, hitPointWorld):
 * the damage falls off with the distance as the weapon's weakening data says.
 */
private fun GameServerStandIn.SpaceSession.hit(battle: Battle, arguments: ProtocolBuffer) {
    arguments.buffer.readInt()
    val target = arguments.buffer.readInt64()
    val incarnation = arguments.buffer.readShort().toInt()
    val targetPosition = readVector(arguments)
    val bot = battle.bot ?: return
    if (target != bot.long("id") || !battle.botAlive || incarnation != battle.botIncarnation) {
        log("battle: hit on $target (incarnation $incarnation) ignored")
        return
    }
    val damage = bot.int("damage") * weakening(battle, targetPosition)
    battle.botHealth = (battle.botHealth - damage).coerceAtLeast(0f)
    log("battle: $target hit for $damage, health ${battle.botHealth}")
    chargeUltimate(battle)
    if (battle.botHealth > 0f) {
        battle.botEngaged = true
        call(target, battle.server.method("setHealth")) { pb -> pb.buffer.writeFloat(battle.botHealth) }
        return
    }
    battle.botAlive = false
    battle.botEngaged = false
    val respawnDelay = bot.int("respawnDelay")
    call(target, battle.server.method("kill")) { pb -> pb.buffer.writeInt64(battle.localTank); pb.buffer.writeInt(respawnDelay); pb.buffer.writeInt(0) }
    call(target, battle.server.method("deathConfirmed")) {}
    // The client takes the dead tank off the field once the delay is over; it comes back a second later.
    later(battle, respawnDelay + 1000) { respawnBot(battle) }
    scoreKill(battle, battle.player(battle.localTank), battle.player(target))
}

/**
 * The second tank, once the player has hit it, fires at the player now and then while both are
 * alive and the player is within its range: the damage weakened with the distance as the player's
 * shots at it; at no health left the player is destroyed (the client asks to respawn).
 */
private fun GameServerStandIn.SpaceSession.botFires(battle: Battle) {
    if (battles[this] !== battle) return
    val bot = battle.bot ?: return
    val position = bot["position"]!!.jsonArray.map { it.jsonPrimitive.float }.toFloatArray()
    if (!battle.botEngaged || !battle.botAlive || !battle.localAlive || distance(position, battle.localPosition) > bot.int("fireRange")) return
    guarded(battle) {
        val weakening = weakening(battle, position)
        val weapon = bot.obj("object").obj("data").obj("TankConfigurationModel").value("weaponId")
        call(weapon, battle.server.method("shootTarget")) { pb ->
            pb.buffer.writeInt64(bot.long("id"))
            pb.buffer.writeInt64(battle.localTank)
            repeat(3) { pb.buffer.writeFloat(0f) }
            pb.buffer.writeFloat(weakening)
            pb.buffer.writeByte(0)
        }
        battle.localHealth = (battle.localHealth - bot.int("damage") * weakening).coerceAtLeast(0f)
        log("battle: ${bot.long("id")} hits ${battle.localTank}, health ${battle.localHealth}")
        if (battle.localHealth > 0f) {
            call(battle.localTank, battle.server.method("setHealth")) { pb -> pb.buffer.writeFloat(battle.localHealth) }
            return@guarded
        }
        battle.localAlive = false
        battle.botEngaged = false
        call(battle.localTank, battle.server.method("kill")) { pb -> pb.buffer.writeInt64(bot.long("id")); pb.buffer.writeInt(bot.int("respawnDelay")); pb.buffer.writeInt(0) }
        scoreKill(battle, battle.player(bot.long("id")), battle.player(battle.localTank))
    }
}

/**
 * A kill in the score table (and for the killer's team in team deathmatch); a deathmatch's round
 * ends when a player's kills reach the battle's score limit, team deathmatch's when a team's score does.
 */
private fun GameServerStandIn.SpaceSession.scoreKill(battle: Battle, killer: Player, victim: Player) {
    killer.kills++
    killer.score += 10
    victim.deaths++
    changeUserStat(battle, killer)
    changeUserStat(battle, victim)
    if (battle.teamDeathmatch) {
        val score = ++battle.teamScores[killer.team]
        call(battle.battlefield, battle.server.method("changeTeamScore")) { pb -> pb.buffer.writeInt(killer.team); pb.buffer.writeInt(score) }
    }
    val reached = if (battle.deathmatch) killer.kills else if (battle.teamDeathmatch) battle.teamScores[killer.team] else 0
    if (battle.scoreLimit > 0 && reached >= battle.scoreLimit) battle.server.finishRound(this)
}

/** The round's score of each player of the battle, by user id (StandInModes' round end pays by it). */
fun GameServerStandIn.SpaceSession.roundScores(): Map<Long, Int> = battles[this]?.players?.mapValues { it.value.score } ?: emptyMap()

/** Points the mode gives the player (a delivered flag, a held point) join its score in the table. */
fun GameServerStandIn.SpaceSession.addScore(points: Int) {
    val battle = battles[this] ?: return
    val player = battle.player(battle.localTank)
    player.score += points
    changeUserStat(battle, player)
}

/** WeaponWeakeningModel: full damage up to the maximum-damage radius, down to the minimum percent at the minimum-damage radius (metres). */
private fun GameServerStandIn.SpaceSession.weakening(battle: Battle, target: FloatArray): Float {
    val weapon = space["objects"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it.obj("data").containsKey("WeaponWeakeningModel") } ?: return 1f
    val data = weapon.obj("data").obj("WeaponWeakeningModel")
    val full = data["maximumDamageRadius"]!!.jsonArray[1].jsonPrimitive.float
    val least = data["minimumDamageRadius"]!!.jsonArray[1].jsonPrimitive.float
    val percent = data["minimumDamagePercent"]!!.jsonArray[1].jsonPrimitive.float
    val metres = distance(target, battle.localPosition) / 100f
    return when {
        metres <= full -> 1f
        metres >= least -> percent / 100f
        else -> 1f - (1f - percent / 100f) * (metres - full) / (least - full)
    }
}

private fun GameServerStandIn.SpaceSession.changeUserStat(battle: Battle, player: Player) {
    call(battle.battlefield, battle.server.method(if (battle.deathmatch) "StatisticsDMModel.changeUserStat" else "changeUserStat")) { pb ->
        pb.buffer.writeShort(player.deaths.toShort())
        pb.buffer.writeShort(player.kills.toShort())
        pb.buffer.writeInt(player.score)
        pb.buffer.writeInt64(player.id)
        if (!battle.deathmatch) pb.buffer.writeInt(player.team)
    }
}

/** UserInfo fields in their wire order. */
private fun writeUserInfo(battle: Battle, pb: ProtocolBuffer, player: Player) {
    pb.buffer.writeInt(0)
    pb.buffer.writeShort(player.deaths.toShort())
    pb.buffer.writeByte(0)
    pb.buffer.writeShort(player.kills.toShort())
    pb.buffer.writeByte(player.rank.toByte())
    pb.buffer.writeInt(player.score)
    battle.server.protocol.getCodec(String::class).encode(pb, player.uid)
    pb.buffer.writeInt64(player.id)
}

/** The second tank's user connects to the blue team, then its tank object loads. */
private fun GameServerStandIn.SpaceSession.joinBot(battle: Battle, bot: JsonObject) {
    val player = Player(bot.long("id"), bot.string("uid"), bot.int("rank"), BLUE)
    battle.players[player.id] = player
    call(battle.battlefield, battle.server.method(if (battle.deathmatch) "StatisticsDMModel.userConnect" else "userConnect")) { pb ->
        pb.buffer.writeInt64(player.id)
        pb.buffer.writeInt(1)
        writeUserInfo(battle, pb, player)
        if (!battle.deathmatch) pb.buffer.writeInt(BLUE)
    }
    val tankObject = bot.obj("object")
    val data = tankObject.obj("data")
    call(spaceId, battle.server.method("loadObjectsData")) { pb ->
        pb.buffer.writeInt(1)
        pb.buffer.writeInt64(tankObject.long("id"))
        pb.buffer.writeInt64(tankObject.long("class"))
        pb.buffer.writeInt(1 + data.size)
        pb.buffer.writeInt64(0)
        pb.buffer.writeInt64(tankObject.long("id"))
        data.forEach { (modelName, fields) ->
            pb.buffer.writeInt64(battle.server.model(modelName))
            writeStruct(pb, fields.jsonObject)
        }
    }
    battle.botHealth = bot.int("health").toFloat()
    battle.botAlive = true
}

private fun GameServerStandIn.SpaceSession.respawnBot(battle: Battle) {
    val bot = battle.bot ?: return
    battle.botIncarnation++
    battle.botHealth = bot.int("health").toFloat()
    val position = bot["position"]!!.jsonArray.map { it.jsonPrimitive.float }
    val orientation = bot["orientation"]!!.jsonArray.map { it.jsonPrimitive.float }
    call(bot.long("id"), battle.server.method("spawn")) { pb ->
        pb.buffer.writeInt(BLUE)
        position.forEach { pb.buffer.writeFloat(it) }
        orientation.forEach { pb.buffer.writeFloat(it) }
        pb.buffer.writeShort(battle.botHealth.toInt().toShort())
        pb.buffer.writeShort(battle.botIncarnation.toShort())
    }
    call(bot.long("id"), battle.server.method("activateTank")) {}
    battle.botAlive = true
    log("battle: ${bot.long("id")} respawned (incarnation ${battle.botIncarnation})")
}

// ---- self-destruct ----

/** suicideCommand: after the tank's suicide delay it dies and counts a death; the client asks to respawn. */
private fun GameServerStandIn.SpaceSession.selfDestruct(battle: Battle, tank: Long) {
    val delay = space["objects"]!!.jsonArray.map { it.jsonObject }.first { it.long("id") == tank }.obj("data")["SuicideModel"]?.jsonObject?.value("suicideDelayMS")?.toInt() ?: 0
    val respawnDelay = battle.bot?.int("respawnDelay") ?: 3000
    later(battle, delay) {
        call(tank, battle.server.method("suicide")) { pb -> pb.buffer.writeInt(respawnDelay) }
        battle.localAlive = false
        battle.botEngaged = false
        val player = battle.player(tank)
        player.deaths++
        player.score = (player.score - 5).coerceAtLeast(0)
        changeUserStat(battle, player)
        log("battle: $tank self-destructed")
    }
}

// ---- re-armor ----

/** TankReloaderModel: the death is scheduled (the HUD counts it down), then the tank dies and is reloaded. */
private fun GameServerStandIn.SpaceSession.reArm(battle: Battle) {
    val battlefield = space["objects"]!!.jsonArray.map { it.jsonObject }.first { it.long("id") == battle.battlefield }.obj("data").obj("BattlefieldModel")
    if (battlefield["reArmorEnabled"]?.jsonArray?.get(1)?.jsonPrimitive?.content != "true") return
    val delay = space["objects"]!!.jsonArray.map { it.jsonObject }.first { it.long("id") == battle.localTank }.obj("data")["SuicideModel"]?.jsonObject?.value("suicideDelayMS")?.toInt() ?: 0
    val respawnDelay = battle.bot?.int("respawnDelay") ?: 3000
    call(battle.localTank, battle.server.method("onDeathScheduled")) { pb -> pb.buffer.writeInt(delay) }
    later(battle, delay) {
        call(battle.localTank, battle.server.method("TankReloaderModel.die")) { pb -> pb.buffer.writeInt(respawnDelay) }
        battle.localAlive = false
        call(battle.localTank, battle.server.method("onReload")) {}
        log("battle: ${battle.localTank} re-armed")
    }
    log("battle: ${battle.localTank} re-arms in $delay ms")
}

// ---- bonuses ----

private fun GameServerStandIn.SpaceSession.dropBonus(battle: Battle) {
    if (battles[this] !== battle) return
    guarded(battle) { if (battle.bonuses.isEmpty()) spawnBonus(battle, battle.localPosition) }
}

private fun GameServerStandIn.SpaceSession.spawnBonus(battle: Battle, at: FloatArray): Long? {
    val bonusObject = space["objects"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it.obj("data").containsKey("BonusCommonModel") }?.long("id") ?: return null
    val bonusId = battle.nextBonusId++
    battle.bonuses[bonusId] = bonusObject
    call(battle.battlefield, battle.server.method("spawnBonuses")) { pb ->
        pb.buffer.writeInt(1)
        pb.buffer.writeInt64(bonusObject)
        pb.buffer.writeInt64(bonusId)
        pb.buffer.writeInt(0)
        at.forEach { pb.buffer.writeFloat(it) }
    }
    log("battle: bonus $bonusId dropped at ${at.toList()}")
    return bonusId
}

/** attemptToTakeBonus: the box is taken and its supply's effect (the space's "bonusEffect") works at once. */
private fun GameServerStandIn.SpaceSession.takeBonus(battle: Battle, battlefield: Long, bonusId: Long) {
    if (battle.bonuses.remove(bonusId) == null) return
    call(battlefield, battle.server.method("bonusTaken")) { pb -> pb.buffer.writeInt64(bonusId) }
    if (battle.goldBoxes.remove(bonusId)) {
        battle.server.payCrystals(session, space["goldBoxCrystals"]?.jsonPrimitive?.int ?: 0)
        log("battle: gold box $bonusId taken, ${session.login} has ${session.user?.get("crystals")} crystals")
        return
    }
    val bonusEffect = space["bonusEffect"]?.jsonObject ?: return
    effect(battle, bonusEffect.int("index"), bonusEffect.int("durationMs"))
    log("battle: bonus $bonusId taken")
}

// ---- ultimate ----

private fun GameServerStandIn.SpaceSession.chargeUltimate(battle: Battle) {
    if (battle.ultimateCharge >= 100) return
    battle.ultimateCharge = (battle.ultimateCharge + ULTIMATE_CHARGE_PER_HIT).coerceAtMost(100)
    call(battle.localTank, battle.server.method("updateCharge")) { pb -> pb.buffer.writeInt(battle.ultimateCharge) }
    if (battle.ultimateCharge == 100) call(battle.localTank, battle.server.method("showUltimateCharged")) {}
}

private fun GameServerStandIn.SpaceSession.useUltimate(battle: Battle, tank: Long) {
    if (battle.ultimateCharge < 100) {
        log("battle: ultimate of $tank not charged (${battle.ultimateCharge}%)")
        return
    }
    battle.ultimateCharge = 0
    val targets = battle.bot?.takeIf { battle.botAlive }?.let { listOf(it.long("id")) } ?: emptyList()
    val hull = space["objects"]!!.jsonArray.map { it.jsonObject }.first { it.long("id") == tank }.obj("data").obj("TankConfigurationModel").value("hullId")
    call(hull, battle.server.method("showUltimateUsed")) { pb ->
        pb.buffer.writeInt64(tank)
        pb.buffer.writeInt(targets.size)
        targets.forEach { pb.buffer.writeInt64(it) }
    }
    call(tank, battle.server.method("ultimateUsed")) { pb -> pb.buffer.writeInt64(tank) }
    call(tank, battle.server.method("updateCharge")) { pb -> pb.buffer.writeInt(0) }
    log("battle: ultimate of $tank used")
}

// ---- idle kick ----

private fun turnTurret(battle: Battle, control: Int) {
    if (control != battle.turretControl) battle.activeAt = System.currentTimeMillis()
    battle.turretControl = control
}

/** Idle for the battle's idle kick period (the client's pause countdown reads the same), the player is taken out of the battle as its exit does. */
private fun GameServerStandIn.SpaceSession.kickIdle(battle: Battle) {
    if (battles[this] !== battle || battle.idleKickPeriodMs <= 0 || System.currentTimeMillis() - battle.activeAt < battle.idleKickPeriodMs) return
    log("battle: ${battle.localTank} idle for ${battle.idleKickPeriodMs} ms, taken out of the battle")
    stopBattle(battle)
    guarded(battle) { battle.server.leaveBattle(session) }
}

// ---- connection health ----

private fun GameServerStandIn.SpaceSession.ping(battle: Battle) {
    if (battles[this] !== battle) return
    guarded(battle) {
        battle.latencyPingAt = System.currentTimeMillis()
        call(battle.battlefield, battle.server.method("LatencyModel.ping")) {}
        call(battle.battlefield, battle.server.method("TimeCheckerModel.ping")) { pb -> pb.buffer.writeInt(battle.sessionTime()); pb.buffer.writeFloat(battle.lastPing) }
    }
}
