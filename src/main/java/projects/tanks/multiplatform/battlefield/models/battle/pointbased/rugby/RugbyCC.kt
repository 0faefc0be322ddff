/*
 * Holds the construction data for the rugby battle model: two Float values, five Tanks3DSResource
 * models, eight TextureResource images and one RugbySoundFX. RugbyModelBase registers the protocol
 * codec for this type as its model constructor codec, under its model id.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby

import alternativa.resources.types.TextureResource
import projects.tanks.resources.types.Tanks3DSResource

class RugbyCC {
	/**
	 * The two Float fields start at 0.0f, so an instance made with the no-arg constructor reads
	 * them as zero instead of failing.
	 */
	var ballFallSpeeed:Float = 0.0f
	/**
	 * Each lateinit field throws UninitializedPropertyAccessException if it is read before being
	 * assigned.
	 */
	lateinit var ballModel:Tanks3DSResource
	var ballRadius:Float = 0.0f
	lateinit var ballSpawnZone:TextureResource
	lateinit var bigBlueBallMarker:TextureResource
	lateinit var bigGreenBallMarker:TextureResource
	lateinit var bigRedBallMarker:TextureResource
	lateinit var blueBallMarker:TextureResource
	lateinit var blueGoalModel:Tanks3DSResource
	lateinit var cordResource:TextureResource
	lateinit var greenBallMarker:TextureResource
	lateinit var parachuteInnerResource:Tanks3DSResource
	lateinit var parachuteResource:Tanks3DSResource
	lateinit var redBallMarker:TextureResource
	lateinit var redGoalModel:Tanks3DSResource
	lateinit var sounds:RugbySoundFX

	/**
	 * Leaves all fourteen lateinit fields unassigned, so each must be set before it is read or
	 * before toString is called.
	 */
	constructor() {
	}

	/**
	 * Copies each of the sixteen arguments into the property of the same name, so an instance
	 * built here has every field set.
	 */
	constructor(ballFallSpeeed:Float, ballModel:Tanks3DSResource, ballRadius:Float, ballSpawnZone:TextureResource, bigBlueBallMarker:TextureResource, bigGreenBallMarker:TextureResource, bigRedBallMarker:TextureResource, blueBallMarker:TextureResource, blueGoalModel:Tanks3DSResource, cordResource:TextureResource, greenBallMarker:TextureResource, parachuteInnerResource:Tanks3DSResource, parachuteResource:Tanks3DSResource, redBallMarker:TextureResource, redGoalModel:Tanks3DSResource, sounds:RugbySoundFX) {
		this.ballFallSpeeed = ballFallSpeeed
		this.ballModel = ballModel
		this.ballRadius = ballRadius
		this.ballSpawnZone = ballSpawnZone
		this.bigBlueBallMarker = bigBlueBallMarker
		this.bigGreenBallMarker = bigGreenBallMarker
		this.bigRedBallMarker = bigRedBallMarker
		this.blueBallMarker = blueBallMarker
		this.blueGoalModel = blueGoalModel
		this.cordResource = cordResource
		this.greenBallMarker = greenBallMarker
		this.parachuteInnerResource = parachuteInnerResource
		this.parachuteResource = parachuteResource
		this.redBallMarker = redBallMarker
		this.redGoalModel = redGoalModel
		this.sounds = sounds
	}

	/**
	 * Appends each field as "name = value " in declaration order, so the result begins "RugbyCC
	 * [ballFallSpeeed = 0.0 " and has a space before the closing bracket. It reads every lateinit
	 * field, so it throws on an instance that is only partly filled.
	 */
	override fun toString():String {
		var result = "RugbyCC ["
		result += "ballFallSpeeed = ${ballFallSpeeed} "
		result += "ballModel = ${ballModel} "
		result += "ballRadius = ${ballRadius} "
		result += "ballSpawnZone = ${ballSpawnZone} "
		result += "bigBlueBallMarker = ${bigBlueBallMarker} "
		result += "bigGreenBallMarker = ${bigGreenBallMarker} "
		result += "bigRedBallMarker = ${bigRedBallMarker} "
		result += "blueBallMarker = ${blueBallMarker} "
		result += "blueGoalModel = ${blueGoalModel} "
		result += "cordResource = ${cordResource} "
		result += "greenBallMarker = ${greenBallMarker} "
		result += "parachuteInnerResource = ${parachuteInnerResource} "
		result += "parachuteResource = ${parachuteResource} "
		result += "redBallMarker = ${redBallMarker} "
		result += "redGoalModel = ${redGoalModel} "
		result += "sounds = ${sounds} "
		result += "]"
		return result
	}
}
