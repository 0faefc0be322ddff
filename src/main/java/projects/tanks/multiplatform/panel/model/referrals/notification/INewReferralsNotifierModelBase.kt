package projects.tanks.multiplatform.panel.model.referrals.notification

/**
 * Клиент-серверная связь для управления количеством новых рефералов на клиенте.
 * Здесь методы, вызываемые сервером на клиенте; запросы к серверу - в [NewReferralsNotifierModelServer]
 */
interface INewReferralsNotifierModelBase {


    fun notifyNewReferralsCountUpdated(count : Int)

    /**
     * Carries the new-referrals count after a referral was added.
     */
    fun notifyReferralAdded(newReferralsCount : Int)
}
