/*
 * Forms the client-side base of the reconnect model. Construction registers the ReconnectCC
 * constructor codec under the model id, prepares a String codec and creates the
 * ReconnectModelServer used for outgoing calls. Server calls arrive through invoke, which matches
 * the method id and forwards to the IReconnectModelBase methods of this same object. A subclass
 * must implement that interface, because the cast on client runs during construction.
 */
package projects.tanks.multiplatform.tanksservices.model.reconnect

import alternativa.ServiceDelegate
import alternativa.types.createInt64

open class ReconnectModelBase:alternativa.client.model.impl.Model<ReconnectCC>(){

   

   protected lateinit var server:ReconnectModelServer  

   val protocol: alternativa.protocol.IProtocol by ServiceDelegate<alternativa.protocol.IProtocol>( alternativa.protocol.IProtocol::class, null )

 

val modelRegistry: alternativa.client.registry.ModelRegistry by ServiceDelegate<alternativa.client.registry.ModelRegistry>( alternativa.client.registry.ModelRegistry::class, null )

  

/**
 * This runs while the base constructor executes, so an instance that does not implement
 * IReconnectModelBase fails with ClassCastException.
 */
private val client =  this as IReconnectModelBase 

  

  /**
   * createInt64 builds this from two 32-bit halves. It serves as both the registry key and id.
   */
  private var modelId = createInt64( 1511581132, -1911657689)

 

  val _serverReadyToReconnectId = createInt64( 1752522899, -540791768)

 

  val _setSingleEntranceHashId = createInt64( 1594746948, -1573293870)

 

  private lateinit var _setSingleEntranceHash_hashCodec: alternativa.protocol.ICodec  

  override var id: Long = 0
/**
 * Runs after the property initializers above, so modelId is already set when initCodecs registers
 * it.
 */
init{

        initCodecs()
        id = modelId
    }

 protected fun initCodecs(){
  server = ReconnectModelServer(this)
        // The false flag is passed alike for both codecs here.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(alternativa.protocol.info.TypeCodecInfo(ReconnectCC::class, false))) 
         _setSingleEntranceHash_hashCodec = protocol.getCodec(alternativa.protocol.info.TypeCodecInfo(String::class, false))

    }
 


   // Dispatches an incoming server call to the client by its method id.
   override fun invoke(methodId: Long, protocolBuffer: alternativa.protocol.ProtocolBuffer): Unit {
        
       if (methodId == _serverReadyToReconnectId) {
              
                client.serverReadyToReconnect()    
           }else
   if (methodId == _setSingleEntranceHashId) {
                    // The payload is decoded with the String codec before the call. A methodId
                    // matching neither branch is ignored without error.
                    client.setSingleEntranceHash(_setSingleEntranceHash_hashCodec.decode(protocolBuffer) as String)    
              } 
    }

  
    

      

    
 









}
