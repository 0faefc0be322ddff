package projects.tanks.multiplatform.panel.model.referrals

/**
 * Начальные данные модели рефералов у клиента
 */
open class ReferralsModelCC {

    /** Ссылка для приглашения */
    lateinit var inviteLink : String

	constructor() {

	}
	
	constructor(inviteLink: String) {
		this.inviteLink = inviteLink
	}

	/**
	 * Throws if inviteLink was never set, for example after the no-arg constructor.
	 */
	override fun toString(): String {
        var res = "ReferralsModelCC ["
        res += "inviteLink = " + inviteLink + " "
        res += "]"
        return res
    }

}
