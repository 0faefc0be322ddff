/*
 * Derives display values for main quests: names and descriptions with a rank placeholder filled
 * from the store's current user rank, and progress as fraction strings or percentages. Percent
 * progress sums per-condition fractions, and getMainQuestPercentProgress hands
 * getMainQuestProgress a mutable copy of the progress map so each condition type is counted once.
 * copy rebuilds a MainQuestInfo from its fields and then runs a mutating block, which
 * extractCompletedQuests uses to turn repeated completions into separate entries.
 */
package tanks.client.lobby.redux.quests

import alternativa.ServiceDelegate
import alternativa.types.TimeUnit
import alternativa.types.currentTimeMillis
import com.minofen.redux.Store
import projects.tanks.multiplatform.panel.model.quest.main.ConditionInfo
import projects.tanks.multiplatform.panel.model.quest.main.ConditionType
import projects.tanks.multiplatform.panel.model.quest.main.MainQuestInfo
import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.ranks.getRankName

/**
 * True when at least one condition is not marked skipForShowProgress; getMainQuestPercentProgress
 * returns 0 when this is false, before it divides by the number of such conditions.
 */
val MainQuestInfo.hasConditions: Boolean
    get() = conditions.any { !it.skipForShowProgress }

/**
 * Requires a repeatable quest with both the start and the end of the extended period set.
 */
fun MainQuestInfo.isTimeExtended(): Boolean {
    return !oneTime && extendedPeriodicalStartTime != null && extendedPeriodicalEndTime != null
}

fun MainQuestInfo.formatDescription(): String {
    return mainQuestFormatText(description)
}

fun MainQuestInfo.formatName(): String {
    return mainQuestFormatText(name)
}

fun mainQuestFormatText(text: String): String {
    // The store is looked up through ServiceDelegate on each call, so the rank used is the user's
    // rank at the time of formatting.
    val store: Store<TOState> by ServiceDelegate()
    // With ignoreCase false the placeholder must match in exact case; every occurrence is
    // replaced.
    return text.replace(
        "%NEXT_RANK_NAME%",
        getRankName(store.state.user.rank),
        false
    )
}

fun MainQuestInfo.copy(action: MainQuestInfo.() -> Unit): MainQuestInfo {
    val questInfo = MainQuestInfo(
        action = this.action,
        actionParams = actionParams,
        activateTime = activateTime,
        active = active,
        battlePass = battlePass,
        categoryId = categoryId,
        completed = completed,
        completedCount = completedCount,
        conditions = conditions,
        depends = depends,
        description = description,
        durationInMinutes = durationInMinutes,
        eventPass = eventPass,
        extendedPeriodicalEndTime = extendedPeriodicalEndTime,
        extendedPeriodicalStartTime = extendedPeriodicalStartTime,
        icon = icon,
        id = id,
        minRank = minRank,
        name = name,
        oneTime = oneTime,
        pinned = pinned,
        premium = premium,
        progress = progress,
        rewardExpireTime = rewardExpireTime,
        rewards = rewards,
        skipNewNotification = skipNewNotification,
        sortedIndex = sortedIndex,
        startTime = startTime,
        tutorial = tutorial
    )
    // The block runs on the new instance after construction, so its assignments override the
    // copied values and the receiver is left unchanged.
    action(questInfo)
    return questInfo
}

/**
 * Returns "current/total" periods, or null if the duration or either bound is missing. A 7-day
 * window with a duration of 1440 minutes gives a total of 7, and 2.5 days after the start gives 2
 * + 1 = 3, so the result is "3/7".
 */
fun getMainQuestTimeExtendedProgress(questInfo: MainQuestInfo): String? {
    val durationInMinutes = questInfo.durationInMinutes ?: return null
    val durationInMillis = TimeUnit.MINUTES.toMillis(durationInMinutes)
    val start = questInfo.extendedPeriodicalStartTime ?: return null
    val end = questInfo.extendedPeriodicalEndTime ?: return null
    val totalDays = (end - start) / durationInMillis
    // Adding 1 counts the period in progress, so the first period shows as 1 and not 0.
    val completed = ((currentTimeMillis() - start) / durationInMillis) + 1
    return "$completed/$totalDays"
}

/**
 * Gives the elapsed share of the extended window as a truncated whole percent in Long arithmetic.
 * Six hours into a 24-hour window gives 25.
 */
fun getMainQuestTimeExtendedPercentProgress(questInfo: MainQuestInfo): Int? {
    val start = questInfo.extendedPeriodicalStartTime ?: return null
    val end = questInfo.extendedPeriodicalEndTime ?: return null
    val total = end - start
    val goneFromStart = (currentTimeMillis() - start)
    return ((goneFromStart * 100) / total).toInt()
}

/**
 * Conditions with quantities 5 and 10 and progress {A: 3, B: 4} give "7/15". Progress values are
 * summed whatever their type.
 */
fun getMainQuestAbsoluteProgress(questInfo: MainQuestInfo): String {
    val mainConditions = questInfo.conditions
        .filter { !it.skipForShowProgress }
    val allQuantity = mainConditions
        .map { it.quantity }
        .sum()
    val currentQuantity = if (questInfo.completed) {
        allQuantity
    } else {
        questInfo.progress.values.toList().sum()
    }
    return "$currentQuantity/$allQuantity"
}

fun getMainQuestPercentProgress(mainQuestInfo: MainQuestInfo): Int {
    // A completed quest returns 100 before its conditions are checked.
    if (mainQuestInfo.completed) return 100
    if (!mainQuestInfo.hasConditions) return 0

    // The copy lets getMainQuestProgress remove entries without changing the quest's own map.
    val currentProgress = mainQuestInfo.progress.toMutableMap()
    val mainConditions = mainQuestInfo.conditions.filter { !it.skipForShowProgress }
    val progress = mainConditions
        .map { getMainQuestProgress(currentProgress, it) }
        .sum()

    // The sum of per-condition fractions is divided by the number of non-skipped conditions, then
    // truncated. With no skipped conditions, fractions 0.5 and 1.0 give 1.5 / 2 * 100 = 75.
    return ((progress / mainConditions.size) * 100).toInt()
}

// Consumes the progress entry of the condition's type so it is counted only once
fun getMainQuestProgress(progress: MutableMap<ConditionType, Int>, conditionInfo: ConditionInfo): Float {
    // A missing type returns 0 from the function at once, and nothing is removed.
    val conditionCurProgress = progress.getOrElse(conditionInfo.type, defaultValue = { return 0F })

    progress.remove(conditionInfo.type)
    // A zero quantity counts as fully done. Otherwise, progress 3 against quantity 4 gives 0.75.
    if (conditionInfo.quantity == 0) return 1F

    return if (conditionCurProgress == 0) 0F else conditionCurProgress.toFloat() / conditionInfo.quantity
}

// Expands each repeatedly completed quest into one completed copy per completion
fun extractCompletedQuests(quests: List<MainQuestInfo>): List<MainQuestInfo> {
    val result = mutableListOf<MainQuestInfo>()

    val subResult = mutableListOf<MainQuestInfo>()
    quests.forEach {
        subResult.clear()

        // A null completedCount is treated as 0.
        val completedCount = it.completedCount ?: 0
        // The original is kept only if it is not completed or has no count. A completed quest with
        // count 3 is replaced by copies numbered 1, 2 and 3.
        if (!it.completed || completedCount == 0) {
            subResult.add(it)
        }
        for (count in 1..completedCount) {
            val complitedQuest = it.copy {
                completed = true
                this.completedCount = count
            }
            subResult.add(complitedQuest)
        }
        result.addAll(subResult)
    }
    // sortedWith is stable, so completed entries come first and each group keeps its input order.
    return result
        .sortedWith(compareByDescending { it.completed })
}
