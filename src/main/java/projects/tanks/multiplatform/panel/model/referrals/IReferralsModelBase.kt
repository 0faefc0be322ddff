package projects.tanks.multiplatform.panel.model.referrals

/**
 * Клиент-серверная связь для управления данными о рефералах на клиенте.
 * Здесь методы, вызываемые сервером на клиенте; запросы к серверу - в [ReferralsModelServer]
 */
interface IReferralsModelBase {
    /**
     * Called from ReferralsModelBase.invoke with the decoded list of per-referral income entries.
     */
    fun updateData(data : List<ReferralIncomeData>)
}
