package projects.tanks.multiplatform.garage.models.item.mobilelootbox.lootbox

interface IMobileLootBoxModelBase {

 
    /**
     * Открытие лутбоксов успешно.
     */
    fun openSuccessful(rewards: List<MobileLoot>)
    
    /**
     * Ошибка при открытии лутбоксов.
     */
    fun openingFailed()
    
    /**
     * Обновить счетчик мобильных лутбоксов.
     */
    fun updateCount(count: Int)
}
