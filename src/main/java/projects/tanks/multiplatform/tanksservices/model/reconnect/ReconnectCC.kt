/*
 * Holds the reconnect model's constructor data. ReconnectModelBase registers a codec for this type
 * under its model id. The items list holds ServerName2NumberItem entries. The full constructor
 * assigns every property. The empty constructor leaves the four lateinit properties unset until
 * something assigns them.
 */
package projects.tanks.multiplatform.tanksservices.model.reconnect

class ReconnectCC {

   

   lateinit var balancerServletUrl: String

   lateinit var configUrlTemplate: String

    var enabled: Boolean = false

    var enabledChooseServerByRank: Boolean = false

   lateinit var items: List<ServerName2NumberItem>

    var maxUsersForAutoReconnect: Int = 0

    var maxUsersOnServer: Int = 0

    var rank: Byte = 0

    var serverNumber: Int = 0

   lateinit var serverPrefix: String
/**
 * Leaves balancerServletUrl, configUrlTemplate, items and serverPrefix unset, so reading them
 * before assignment throws UninitializedPropertyAccessException.
 */
constructor() {}

constructor(balancerServletUrl:String, configUrlTemplate:String, enabled:Boolean, enabledChooseServerByRank:Boolean, items:List<ServerName2NumberItem>, maxUsersForAutoReconnect:Int, maxUsersOnServer:Int, rank:Byte, serverNumber:Int, serverPrefix:String) {
this.balancerServletUrl = balancerServletUrl
this.configUrlTemplate = configUrlTemplate
this.enabled = enabled
this.enabledChooseServerByRank = enabledChooseServerByRank
this.items = items
this.maxUsersForAutoReconnect = maxUsersForAutoReconnect
this.maxUsersOnServer = maxUsersOnServer
this.rank = rank
this.serverNumber = serverNumber
this.serverPrefix = serverPrefix
}
  

/**
 * Appends each property as "name = value " in declaration order, giving for example "ReconnectCC
 * [balancerServletUrl = ... serverPrefix = p ]". It reads every lateinit property, so it throws if
 * any is still unset.
 */
override fun toString(): String {
var res ="ReconnectCC [" 
       res += "balancerServletUrl = " + balancerServletUrl + " "
      res += "configUrlTemplate = " + configUrlTemplate + " "
      res += "enabled = " + enabled + " "
      res += "enabledChooseServerByRank = " + enabledChooseServerByRank + " "
      res += "items = " + items + " "
      res += "maxUsersForAutoReconnect = " + maxUsersForAutoReconnect + " "
      res += "maxUsersOnServer = " + maxUsersOnServer + " "
      res += "rank = " + rank + " "
      res += "serverNumber = " + serverNumber + " "
      res += "serverPrefix = " + serverPrefix + " "
 
res +=  "]"
return res
}




}
