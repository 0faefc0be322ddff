/*
 * Game-server stand-in (NOT the game's server): the quests. openQuestWindow answers with the user's
 * daily and weekly quests of stubs/server-data/quests.json and their progress (the user's
 * "progress.<id>"); a finished quest's prize gives its crystals and score (a score past the rank's
 * top bound raises the rank, with its bonus crystals and supplies and the garage items of the new
 * rank, for the rank-up dialog), and counts towards the weekly quest; a daily quest is replaced from the
 * pool for free (while the user has free replacements), for crystals or after a video ad (while the
 * user has ad replacements; with none left the lobby's video ads are turned off, so the client offers
 * the crystals); then each row comes again with what it offers now, and a refused replacement gets
 * the rows as they stand. A daily
 * prize also brings challenge stars; a challenge tier that the stars reach gives its crystals
 * (rewardNotify), and requestTiersInfo answers with the tiers as the user's stars have them. Each
 * daily prize is also the next step of the beginner quests (with the step's crystals), and the lobby
 * hints tell whether a finished quest's prize waits.
 */
package stubs.server

import alternativa.protocol.ProtocolBuffer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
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

private const val CRYSTAL_OBJECT = 920002684761L
private const val QUEST_IMAGE = 900001L

fun GameServerStandIn.questsFeature() {
    val lobby = space("lobby")
    val quests = lobby.obj("quests")
    val lobbyObject = lobby["objects"]!!.jsonArray.first().jsonObject.long("id")
    val daily = quests["daily"]!!.jsonArray.map { it.jsonObject }.associateBy { it.long("id") }
    val weekly = quests["weekly"]!!.jsonArray.map { it.jsonObject }.associateBy { it.long("id") }
    val skipCost = quests.int("skipCost")
    val scorePerRank = quests.int("scorePerRank")
    val rankBonusCrystals = quests.int("rankBonusCrystals")

    fun GameServerStandIn.SpaceSession.ids(key: String) = user()[key]?.jsonArray?.map { it.jsonPrimitive.long } ?: emptyList()
    fun GameServerStandIn.SpaceSession.setIds(key: String, ids: List<Long>) = updateUser(session.login!!, key, JsonArray(ids.map { JsonPrimitive(it) }))
    fun GameServerStandIn.SpaceSession.progress(quest: Long) = user()["progress.$quest"]?.jsonPrimitive?.int ?: 0
    fun GameServerStandIn.SpaceSession.freeSkips() = user()["dailySkipsForFree"]?.jsonPrimitive?.int ?: 0
    fun GameServerStandIn.SpaceSession.adSkips() = user()["dailySkipsForAds"]?.jsonPrimitive?.int ?: 0
    fun GameServerStandIn.SpaceSession.finished(quest: JsonObject) = progress(quest.long("id")) >= quest.int("finishCriteria")

    /** CommonQuestInfo's fields with the level, in the codecs' order (alphabetical): daily ones around them. */
    fun GameServerStandIn.SpaceSession.writeQuest(pb: ProtocolBuffer, quest: JsonObject) {
        val text = protocol.getCodec(String::class)
        text.encode(pb, quest.string("description"))
        pb.buffer.writeInt(quest.int("finishCriteria"))
        pb.buffer.writeInt64(QUEST_IMAGE)
        pb.buffer.writeInt(quest.int("level"))
        pb.buffer.writeInt(1)
        pb.buffer.writeInt(quest.int("crystals"))
        text.encode(pb, "Crystals")
        pb.buffer.writeInt64(CRYSTAL_OBJECT)
        pb.buffer.writeInt(minOf(progress(quest.long("id")), quest.int("finishCriteria")))
        pb.buffer.writeInt64(quest.long("id"))
    }

    fun GameServerStandIn.SpaceSession.writeDaily(pb: ProtocolBuffer, quest: JsonObject) {
        pb.buffer.writeByte(if (freeSkips() > 0) 1 else 0)
        writeQuest(pb, quest)
        pb.buffer.writeInt(skipCost)
    }

    fun GameServerStandIn.SpaceSession.changeCrystals(amount: Int): Boolean {
        val crystals = user().int("crystals")
        if (crystals + amount < 0) return false
        payCrystals(session, amount)
        return true
    }

    val garageItems = space("garage")["objects"]!!.jsonArray.map { it.jsonObject }.filter { it.obj("data")["ItemModel"] != null }
    val rankUpSupplies = quests["rankUpSupplies"]!!.jsonArray.map { it.jsonObject }
    fun typed(type: String, value: kotlinx.serialization.json.JsonElement) = JsonArray(listOf(JsonPrimitive(type), value))
    fun itemValue(item: JsonObject, model: String, field: String) = item.obj("data").obj(model)[field]!!.jsonArray[1].jsonPrimitive

    /** GarageItemInfo of a garage item, for the rank-up dialog's new items. */
    fun itemInfo(item: JsonObject) = typed("struct", JsonObject(mapOf(
        "category" to typed("enum", itemValue(item, "ItemCategoryModel", "category")),
        "garageItemId" to typed("long", item["id"]!!.jsonPrimitive),
        "item" to typed("object", item["id"]!!.jsonPrimitive),
        "itemViewCategory" to typed("enum", itemValue(item, "ItemViewCategoryModel", "category")),
        "modificationIndex" to typed("int", item.obj("data")["ModificationModel"]?.jsonObject?.get("modificationIndex")?.jsonArray?.get(1) ?: JsonPrimitive(0)),
        "mounted" to typed("bool", JsonPrimitive(false)),
        "name" to typed("string", itemValue(item, "DescriptionModel", "name")),
        "position" to typed("int", itemValue(item, "ItemModel", "position")),
        "premiumItem" to typed("bool", item.obj("data")["PremiumItemModel"]?.jsonObject?.get("premiumItem")?.jsonArray?.get(1) ?: JsonPrimitive(false)),
        "preview" to typed("resource", itemValue(item, "ItemModel", "preview")),
        "remaingTimeInMS" to typed("int", JsonPrimitive(0)))))

    /** The score grows; past the rank's top bound (scorePerRank a rank) the rank goes up with its new bounds. */
    fun GameServerStandIn.SpaceSession.addScore(amount: Int) {
        val score = user().int("score") + amount
        var rank = user().int("rank")
        updateUser(session.login!!, "score", JsonPrimitive(score))
        call(lobbyObject, method("updateScore")) { pb -> pb.buffer.writeInt(score) }
        if (score < rank * scorePerRank) return
        while (score >= rank * scorePerRank) rank++
        val oldRank = user().int("rank")
        val bonus = (rank - oldRank) * rankBonusCrystals
        updateUser(session.login!!, "rank", JsonPrimitive(rank))
        changeCrystals(bonus)
        call(lobbyObject, method("showAvailableItems")) { pb ->
            writeValue(pb, JsonArray(listOf(JsonPrimitive("list"), JsonArray(garageItems.filter { itemValue(it, "ItemModel", "minRank").int in oldRank + 1..rank }.map { itemInfo(it) }))))
        }
        call(lobbyObject, method("showRankUpSupplyBonusAlerts")) { pb ->
            writeValue(pb, JsonArray(listOf(JsonPrimitive("list"), JsonArray(rankUpSupplies.map { supply ->
                val item = garageItems.first { it.long("id") == supply.long("item") }
                val count = supply.int("count") * (rank - oldRank)
                updateUser(session.login!!, "count.${item.long("id")}", JsonPrimitive((user()["count.${item.long("id")}"]?.jsonPrimitive?.int ?: 0) + count))
                typed("struct", JsonObject(mapOf("count" to typed("int", JsonPrimitive(count)),
                    "preview" to typed("resource", itemValue(item, "ItemModel", "preview")),
                    "text" to typed("string", itemValue(item, "DescriptionModel", "name")))))
            }))))
        }
        call(lobbyObject, method("updateRank")) { pb ->
            pb.buffer.writeInt(rank)
            pb.buffer.writeInt(score)
            pb.buffer.writeInt((rank - 1) * scorePerRank)
            pb.buffer.writeInt(rank * scorePerRank)
            pb.buffer.writeInt(bonus)
            pb.buffer.writeByte(0)
            pb.buffer.writeByte(0)
        }
    }

    // The lobby's rank bounds at each entry: the user's rank's in the same table (scorePerRank a rank).
    entryChecks.add { user, _ ->
        updateUser(user.string("login"), "rankLowBound", JsonPrimitive((user.int("rank") - 1) * scorePerRank))
        updateUser(user.string("login"), "rankTopBound", JsonPrimitive(user.int("rank") * scorePerRank))
        false
    }

    val tiers = quests["tiers"]!!.jsonArray.map { it.jsonObject }

    fun GameServerStandIn.SpaceSession.tiersInfo() = JsonArray(listOf(JsonPrimitive("list"), JsonArray(tiers.map { tier ->
        val item = JsonObject(mapOf(
            "amount" to JsonArray(listOf(JsonPrimitive("int"), JsonPrimitive(tier.int("crystals")))),
            "name" to JsonArray(listOf(JsonPrimitive("string"), JsonPrimitive("Crystals"))),
            "preview" to JsonArray(listOf(JsonPrimitive("resource"), JsonPrimitive(QUEST_IMAGE))),
            "received" to JsonArray(listOf(JsonPrimitive("bool"), JsonPrimitive(tier.int("stars") in ids("tiersTaken").map { it.toInt() })))))
        JsonArray(listOf(JsonPrimitive("struct"), JsonObject(mapOf(
            "battlePassItem" to JsonArray(listOf(JsonPrimitive("?struct"), kotlinx.serialization.json.JsonNull)),
            "freeItem" to JsonArray(listOf(JsonPrimitive("?struct"), item)),
            "needShowBattlePassItem" to JsonArray(listOf(JsonPrimitive("bool"), JsonPrimitive(false))),
            "stars" to JsonArray(listOf(JsonPrimitive("int"), JsonPrimitive(tier.int("stars"))))))))
    })))

    fun GameServerStandIn.SpaceSession.sendTiers() = call(lobbyObject, method("sendTiersInfo")) { pb -> writeValue(pb, tiersInfo()) }

    /** The stars grow; each tier they reach gives its crystals once and tells the user. */
    fun GameServerStandIn.SpaceSession.addStars(amount: Int) {
        val stars = (user()["stars"]?.jsonPrimitive?.int ?: 0) + amount
        updateUser(session.login!!, "stars", JsonPrimitive(stars))
        call(lobbyObject, method("setStars")) { pb -> pb.buffer.writeInt(stars) }
        tiers.filter { it.int("stars") <= stars && it.long("stars") !in ids("tiersTaken") }.forEach { tier ->
            setIds("tiersTaken", ids("tiersTaken") + tier.long("stars"))
            changeCrystals(tier.int("crystals"))
            call(lobbyObject, method("rewardNotify")) { pb -> pb.buffer.writeInt(tier.int("stars")) }
        }
        sendTiers()
    }

    fun GameServerStandIn.SpaceSession.givePrize(quest: JsonObject) {
        setIds("questsTaken", ids("questsTaken") + quest.long("id"))
        changeCrystals(quest.int("crystals"))
        addScore(quest.int("score"))
    }

    /** Each daily quest row the user has, in its own place (skipDailyQuest), with the replacements it offers now. */
    fun GameServerStandIn.SpaceSession.refreshDaily() = ids("dailyQuests").filter { it !in ids("questsTaken") }.forEach { id ->
        call(lobbyObject, method("skipDailyQuest")) { pb ->
            pb.buffer.writeInt64(id)
            writeDaily(pb, daily[id]!!)
        }
    }

    /** A refused replacement: the client waits for skipDailyQuest, so the rows come again as they stand. */
    fun GameServerStandIn.SpaceSession.refuse(quest: Long, why: String) {
        log("quests: replacing $quest refused: $why")
        refreshDaily()
    }

    /** The skipped daily quest gives its place (its level) to the first quest of that level in the pool that the user has not had, once paid for; the other rows then show what they offer now. */
    fun GameServerStandIn.SpaceSession.replace(skipped: Long, pay: () -> Boolean) {
        val given = ids("dailyQuests")
        val next = daily.keys.firstOrNull { it !in given && it !in ids("questsTaken") && it != skipped && it !in ids("questsSkipped") && daily[it]!!.int("level") == daily[skipped]!!.int("level") }
            ?: return refuse(skipped, "no daily quest left")
        if (!pay()) return refuse(skipped, "not paid")
        setIds("questsSkipped", ids("questsSkipped") + skipped)
        setIds("dailyQuests", given.map { if (it == skipped) next else it })
        call(lobbyObject, method("skipDailyQuest")) { pb ->
            pb.buffer.writeInt64(skipped)
            writeDaily(pb, daily[next]!!)
        }
        refreshDaily()
    }

    // The lobby object's beginner quests and hints (absent where the stand-in runs with the base data alone).
    val lobbyData = lobby["objects"]!!.jsonArray.first().jsonObject.obj("data")
    val beginner = lobbyData["MobileQuestModel"]?.jsonObject
    val beginnerSteps = beginner?.get("countSteps")?.jsonArray?.get(1)?.jsonPrimitive?.int ?: 0
    val beginnerRewards = beginner?.get("rewards")?.jsonArray?.get(1)?.jsonArray?.map { it.jsonArray[1].jsonObject }
        ?.associate { it["step"]!!.jsonArray[1].jsonPrimitive.int to it["count"]!!.jsonArray[1].jsonPrimitive.int } ?: emptyMap()
    val hintsData = lobbyData["TutorialHintsModel"]?.jsonObject?.get("tutorialHintsData")?.jsonArray?.get(1)?.jsonObject

    /** A daily prize is the next step of the beginner quests; a step with a reward gives its crystals. */
    fun GameServerStandIn.SpaceSession.nextBeginnerStep() {
        val step = (user()["beginnerStep"]?.jsonPrimitive?.int ?: 0) + 1
        if (step > beginnerSteps) return
        updateUser(session.login!!, "beginnerStep", JsonPrimitive(step))
        beginnerRewards[step]?.let { changeCrystals(it) }
        call(lobbyObject, method("changeProgress")) { pb -> pb.buffer.writeInt(step) }
    }

    /** The lobby hints: whether a given quest is finished and its prize not yet taken. */
    fun GameServerStandIn.SpaceSession.sendHints() = hintsData?.let { hints ->
        call(lobbyObject, method("TutorialHintsModel.update")) { pb ->
            val given = ids("dailyQuests").mapNotNull { daily[it] } + ids("weeklyQuests").mapNotNull { weekly[it] }
            writeStruct(pb, JsonObject(hints + ("hasUntakenQuestPrize" to typed("bool", JsonPrimitive(given.any { it.long("id") !in ids("questsTaken") && finished(it) })))))
        }
    }

    handlers["openQuestWindow"] = { objectId, _ ->
        val given = ids("dailyQuests").filter { it !in ids("questsTaken") }.map { daily[it]!! }
        val weeklyGiven = ids("weeklyQuests").filter { it !in ids("questsTaken") }.map { weekly[it]!! }
        call(objectId, method("showQuestsWindow")) { pb ->
            pb.buffer.writeInt(given.size)
            given.forEach { writeDaily(pb, it) }
            pb.buffer.writeInt(quests.int("timeToNextDailyQuestInSc"))
            pb.buffer.writeInt(quests.int("timeToNextWeeklyQuestInSc"))
            pb.buffer.writeInt(weeklyGiven.size)
            weeklyGiven.forEach { writeQuest(pb, it) }
        }
    }
    handlers["requestTiersInfo"] = { _, _ -> sendTiers() }
    loadedHooks.getOrPut("lobby") { mutableListOf() }.add {
        sendTiers(); sendHints()
        if (user()["dailySkipsForAds"]?.jsonPrimitive?.int == 0) call(lobbyObject, method("VideoAdsModel.disable")) {}
    }
    handlers["DailyQuestModel.givePrize"] = { objectId, pb ->
        val quest = daily[pb.buffer.readInt64()]
        if (quest != null && quest.long("id") in ids("dailyQuests") && quest.long("id") !in ids("questsTaken") && finished(quest)) {
            givePrize(quest)
            addStars(quests.int("starsPerDailyQuest"))
            // Each finished daily quest counts towards the weekly ones.
            ids("weeklyQuests").forEach { updateUser(session.login!!, "progress.$it", JsonPrimitive(progress(it) + 1)) }
            call(objectId, method("dailyQuestPrizeGiven")) { out -> out.buffer.writeInt64(quest.long("id")) }
            nextBeginnerStep()
            sendHints()
        }
    }
    handlers["WeeklyQuestModel.givePrize"] = { objectId, pb ->
        val quest = weekly[pb.buffer.readInt64()]
        if (quest != null && quest.long("id") in ids("weeklyQuests") && quest.long("id") !in ids("questsTaken") && finished(quest)) {
            givePrize(quest)
            call(objectId, method("weeklyQuestPrizeGiven")) { out -> out.buffer.writeInt64(quest.long("id")) }
            sendHints()
        }
    }
    handlers["skipQuestForFree"] = { _, pb ->
        val quest = pb.buffer.readInt64()
        if (quest in ids("dailyQuests") && freeSkips() > 0) replace(quest) { updateUser(session.login!!, "dailySkipsForFree", JsonPrimitive(freeSkips() - 1)); true }
        else refuse(quest, "no free replacement")
    }
    handlers["skipQuestForCrystals"] = { _, pb ->
        val quest = pb.buffer.readInt64()
        val price = pb.buffer.readInt()
        if (quest in ids("dailyQuests") && price == skipCost) replace(quest) { changeCrystals(-skipCost) }
        else refuse(quest, "price $price")
    }
    handlers["skipQuestForShowedAds"] = { _, pb ->
        val quest = pb.buffer.readInt64()
        if (quest in ids("dailyQuests") && adSkips() > 0) replace(quest) { updateUser(session.login!!, "dailySkipsForAds", JsonPrimitive(adSkips() - 1)); true }
        else refuse(quest, "no ad replacement")
        if (adSkips() == 0) call(lobbyObject, method("VideoAdsModel.disable")) {}
    }
}
