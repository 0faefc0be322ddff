/*
 * Holds one entry of ReconnectCC.items. The empty constructor leaves lang, nameTemplate and prefix
 * unset.
 */
package projects.tanks.multiplatform.tanksservices.model.reconnect

class ServerName2NumberItem {


   lateinit var lang: String

   lateinit var nameTemplate: String

   lateinit var prefix: String

    var shift: Int = 0
constructor() {}

constructor(lang:String, nameTemplate:String, prefix:String, shift:Int) {
this.lang = lang
this.nameTemplate = nameTemplate
this.prefix = prefix
this.shift = shift
}
  

/**
 * Reads all three lateinit properties, so this throws if any is still unset.
 */
override fun toString(): String {
var res ="ServerName2NumberItem [" 
       res += "lang = " + lang + " "
      res += "nameTemplate = " + nameTemplate + " "
      res += "prefix = " + prefix + " "
      res += "shift = " + shift + " "
 
res +=  "]"
return res
}




}
