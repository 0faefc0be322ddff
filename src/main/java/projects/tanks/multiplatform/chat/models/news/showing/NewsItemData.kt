/*
 * Holds one news item as carried by the news model: id, header, description, image URL and two Int
 * dates. The no-arg constructor leaves id at zero, both dates at 0 and the strings unset.
 */
package projects.tanks.multiplatform.chat.models.news.showing

import alternativa.types.zeroInt64

open class NewsItemData() {

   var id: Long = zeroInt64

   var dateInSeconds: Int = 0

   lateinit var description: String

   var endDate: Int = 0

   lateinit var header: String

   lateinit var imageUrl: String

   constructor( dateInSeconds: Int, description: String, endDate: Int, header: String, id: Long, imageUrl: String ) : this() {
      this.dateInSeconds = dateInSeconds
      this.description = description
      this.endDate = endDate
      this.header = header
      this.id = id
      this.imageUrl = imageUrl
   }

   /**
    * Fields print in alphabetical order, matching the constructor; the lateinit strings make this
    * throw UninitializedPropertyAccessException on an instance built without them.
    */
   override fun toString(): String {
      var toStringResult = "NewsItemData ["
      toStringResult += "dateInSeconds = "
      toStringResult += "$dateInSeconds "
      toStringResult += "description = "
      toStringResult += "$description "
      toStringResult += "endDate = "
      toStringResult += "$endDate "
      toStringResult += "header = "
      toStringResult += "$header "
      toStringResult += "id = "
      toStringResult += "$id "
      toStringResult += "imageUrl = "
      toStringResult += "$imageUrl "
      toStringResult += "]"
      return toStringResult
   }
}
