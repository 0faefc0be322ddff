/*
 * Declares the client callback that receives a decoded list of RankNotifierData entries.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.rank

interface IRankNotifierModelBase {

    // call type: CLIENT
    fun setRank(users: List<RankNotifierData>)
}
