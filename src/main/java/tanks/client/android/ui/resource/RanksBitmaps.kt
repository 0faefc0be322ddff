/*
 * Five 31-entry tables map a rank to a drawable id, one table for each size and premium style, and
 * pick turns the 1-based rank into a clamped index. The Resource getters return ids for layouts.
 * The Bitmap getters pass that id to EmbeddedResources.getBitmapProvider: the small getters invoke
 * the provider at once and return its Bitmap, while the big getters hand back the provider itself
 * so the caller chooses when to invoke it. The veryBig table has neither a premium variant nor a
 * bitmap getter.
 */
package tanks.client.android.ui.resource

import android.graphics.Bitmap

import tanks.client.html5.mobile.lobby.components.R

/**
 * Rank insignia: drawable resources for the lobby and bitmaps for the battle. Ranks are 1-based; a rank
 * past the last insignia shows the last one (the legend ranks share it), a rank below 1 shows the first.
 */
object RanksBitmaps {
    /**
     * Index i holds the insignia for rank i + 1, so rank 1 sits at index 0 and rank 31 at index
     * 30.
     */
    private val small = intArrayOf(
            R.drawable.rank_small_1, R.drawable.rank_small_2, R.drawable.rank_small_3, R.drawable.rank_small_4,
            R.drawable.rank_small_5, R.drawable.rank_small_6, R.drawable.rank_small_7, R.drawable.rank_small_8,
            R.drawable.rank_small_9, R.drawable.rank_small_10, R.drawable.rank_small_11, R.drawable.rank_small_12,
            R.drawable.rank_small_13, R.drawable.rank_small_14, R.drawable.rank_small_15, R.drawable.rank_small_16,
            R.drawable.rank_small_17, R.drawable.rank_small_18, R.drawable.rank_small_19, R.drawable.rank_small_20,
            R.drawable.rank_small_21, R.drawable.rank_small_22, R.drawable.rank_small_23, R.drawable.rank_small_24,
            R.drawable.rank_small_25, R.drawable.rank_small_26, R.drawable.rank_small_27, R.drawable.rank_small_28,
            R.drawable.rank_small_29, R.drawable.rank_small_30, R.drawable.rank_small_31
    )

    /**
     * Premium twin of small, indexed the same way; getSmallRankWithPremiumResource and
     * getSmallRankWithPremium read it.
     */
    private val smallPremium = intArrayOf(
            R.drawable.rank_small_premium_1, R.drawable.rank_small_premium_2, R.drawable.rank_small_premium_3,
            R.drawable.rank_small_premium_4, R.drawable.rank_small_premium_5, R.drawable.rank_small_premium_6,
            R.drawable.rank_small_premium_7, R.drawable.rank_small_premium_8, R.drawable.rank_small_premium_9,
            R.drawable.rank_small_premium_10, R.drawable.rank_small_premium_11, R.drawable.rank_small_premium_12,
            R.drawable.rank_small_premium_13, R.drawable.rank_small_premium_14, R.drawable.rank_small_premium_15,
            R.drawable.rank_small_premium_16, R.drawable.rank_small_premium_17, R.drawable.rank_small_premium_18,
            R.drawable.rank_small_premium_19, R.drawable.rank_small_premium_20, R.drawable.rank_small_premium_21,
            R.drawable.rank_small_premium_22, R.drawable.rank_small_premium_23, R.drawable.rank_small_premium_24,
            R.drawable.rank_small_premium_25, R.drawable.rank_small_premium_26, R.drawable.rank_small_premium_27,
            R.drawable.rank_small_premium_28, R.drawable.rank_small_premium_29, R.drawable.rank_small_premium_30,
            R.drawable.rank_small_premium_31
    )

    /**
     * Larger insignia with the same indexing; getBigRankResource and getBigRank read it.
     */
    private val big = intArrayOf(
            R.drawable.rank_big_1, R.drawable.rank_big_2, R.drawable.rank_big_3, R.drawable.rank_big_4,
            R.drawable.rank_big_5, R.drawable.rank_big_6, R.drawable.rank_big_7, R.drawable.rank_big_8,
            R.drawable.rank_big_9, R.drawable.rank_big_10, R.drawable.rank_big_11, R.drawable.rank_big_12,
            R.drawable.rank_big_13, R.drawable.rank_big_14, R.drawable.rank_big_15, R.drawable.rank_big_16,
            R.drawable.rank_big_17, R.drawable.rank_big_18, R.drawable.rank_big_19, R.drawable.rank_big_20,
            R.drawable.rank_big_21, R.drawable.rank_big_22, R.drawable.rank_big_23, R.drawable.rank_big_24,
            R.drawable.rank_big_25, R.drawable.rank_big_26, R.drawable.rank_big_27, R.drawable.rank_big_28,
            R.drawable.rank_big_29, R.drawable.rank_big_30, R.drawable.rank_big_31
    )

    /**
     * Premium twin of big with the same indexing; getBigRankWithPremiumResource and
     * getBigRankWithPremium read it.
     */
    private val bigPremium = intArrayOf(
            R.drawable.rank_big_premium_1, R.drawable.rank_big_premium_2, R.drawable.rank_big_premium_3,
            R.drawable.rank_big_premium_4, R.drawable.rank_big_premium_5, R.drawable.rank_big_premium_6,
            R.drawable.rank_big_premium_7, R.drawable.rank_big_premium_8, R.drawable.rank_big_premium_9,
            R.drawable.rank_big_premium_10, R.drawable.rank_big_premium_11, R.drawable.rank_big_premium_12,
            R.drawable.rank_big_premium_13, R.drawable.rank_big_premium_14, R.drawable.rank_big_premium_15,
            R.drawable.rank_big_premium_16, R.drawable.rank_big_premium_17, R.drawable.rank_big_premium_18,
            R.drawable.rank_big_premium_19, R.drawable.rank_big_premium_20, R.drawable.rank_big_premium_21,
            R.drawable.rank_big_premium_22, R.drawable.rank_big_premium_23, R.drawable.rank_big_premium_24,
            R.drawable.rank_big_premium_25, R.drawable.rank_big_premium_26, R.drawable.rank_big_premium_27,
            R.drawable.rank_big_premium_28, R.drawable.rank_big_premium_29, R.drawable.rank_big_premium_30,
            R.drawable.rank_big_premium_31
    )

    /**
     * Largest insignia; only getVeryBigRankResource reads it.
     */
    private val veryBig = intArrayOf(
            R.drawable.rank_very_big_1, R.drawable.rank_very_big_2, R.drawable.rank_very_big_3,
            R.drawable.rank_very_big_4, R.drawable.rank_very_big_5, R.drawable.rank_very_big_6,
            R.drawable.rank_very_big_7, R.drawable.rank_very_big_8, R.drawable.rank_very_big_9,
            R.drawable.rank_very_big_10, R.drawable.rank_very_big_11, R.drawable.rank_very_big_12,
            R.drawable.rank_very_big_13, R.drawable.rank_very_big_14, R.drawable.rank_very_big_15,
            R.drawable.rank_very_big_16, R.drawable.rank_very_big_17, R.drawable.rank_very_big_18,
            R.drawable.rank_very_big_19, R.drawable.rank_very_big_20, R.drawable.rank_very_big_21,
            R.drawable.rank_very_big_22, R.drawable.rank_very_big_23, R.drawable.rank_very_big_24,
            R.drawable.rank_very_big_25, R.drawable.rank_very_big_26, R.drawable.rank_very_big_27,
            R.drawable.rank_very_big_28, R.drawable.rank_very_big_29, R.drawable.rank_very_big_30,
            R.drawable.rank_very_big_31
    )

    /**
     * Converts to Int first, so a fractional rank truncates (2.7 becomes 2). Subtracting 1 makes
     * the index 0-based, then coerceIn clamps it to the table: with 31 entries, rank 40 gives
     * index 30, and rank 0 or -5 gives index 0.
     */
    private fun pick(resources: IntArray, rank: Number): Int = resources[(rank.toInt() - 1).coerceIn(0, resources.size - 1)]

    /**
     * Lobby-size insignia id; because of the clamp, any rank, even one out of range, yields an id
     * from the table.
     */
    fun getSmallRankResource(rank: Number): Int = pick(small, rank)

    /**
     * Premium small insignia id, clamped the same way.
     */
    fun getSmallRankWithPremiumResource(rank: Number): Int = pick(smallPremium, rank)

    /**
     * Big insignia id, clamped the same way.
     */
    fun getBigRankResource(rank: Number): Int = pick(big, rank)

    /**
     * Premium big insignia id, clamped the same way.
     */
    fun getBigRankWithPremiumResource(rank: Number): Int = pick(bigPremium, rank)

    /**
     * Very big insignia id, clamped the same way.
     */
    fun getVeryBigRankResource(rank: Number): Int = pick(veryBig, rank)

    /**
     * Invokes the provider immediately, so a Bitmap is requested on every call rather than
     * deferred.
     */
    fun getSmallRank(rank: Number): Bitmap = EmbeddedResources.getBitmapProvider(getSmallRankResource(rank))()

    /**
     * Premium counterpart of getSmallRank, likewise invoked immediately.
     */
    fun getSmallRankWithPremium(rank: Number): Bitmap =
            EmbeddedResources.getBitmapProvider(getSmallRankWithPremiumResource(rank))()

    /**
     * Returns the provider without invoking it: the id is chosen now, but the Bitmap is requested
     * only when the caller invokes the function.
     */
    fun getBigRank(rank: Number): () -> Bitmap = EmbeddedResources.getBitmapProvider(getBigRankResource(rank))

    /**
     * Premium counterpart of getBigRank, deferred the same way.
     */
    fun getBigRankWithPremium(rank: Number): () -> Bitmap =
            EmbeddedResources.getBitmapProvider(getBigRankWithPremiumResource(rank))
}
