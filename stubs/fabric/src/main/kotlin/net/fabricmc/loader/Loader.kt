// A stand-in for Fabric's loader, which cannot be had here: as a java agent it applies the mods' mixins through
// sponge-mixin, and its launch calls their entrypoints.
package net.fabricmc.loader

import com.google.gson.JsonParser
import java.lang.instrument.*
import java.security.ProtectionDomain
import net.fabricmc.api.*
import net.fabricmc.fabric.api.datagen.v1.*
import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.mixin.*
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory
import org.spongepowered.asm.service.*

object Loader {
    private fun mods() = ClassLoader.getSystemResources("fabric.mod.json").toList().map { url ->
        url.openStream().reader().use { JsonParser().parse(it).asJsonObject }
    }

    /** The agent: hands each of the game's classes to Mixin as it loads. */
    @JvmStatic
    fun premain(args: String?, instrumentation: Instrumentation) {
        MixinBootstrap.init()
        // Each mixins entry must be a config name string here, and every config applies in every
        // launch; Fabric also accepts objects with config and environment.
        mods().forEach { mod -> mod.getAsJsonArray("mixins")?.forEach { Mixins.addConfiguration(it.asString) } }
        val transformer = (MixinService.getService() as LoaderMixinService).transformer()
        val gotoPhase = MixinEnvironment::class.java.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase::class.java)
        gotoPhase.isAccessible = true
        listOf(MixinEnvironment.Phase.INIT, MixinEnvironment.Phase.DEFAULT).forEach { gotoPhase(null, it) }
        instrumentation.addTransformer(object : ClassFileTransformer {
            // Only classes under net/minecraft are handed to Mixin here, while Fabric's loader
            // also transforms mod classes.
            override fun transform(loader: ClassLoader?, name: String, cls: Class<*>?, domain: ProtectionDomain?, bytes: ByteArray) =
                if (!name.startsWith("net/minecraft/")) null
                else try { name.replace('/', '.').let { transformer.transformClassBytes(it, it, bytes) } }
                catch (e: Throwable) { e.printStackTrace(); throw e }
        })
    }

    /** Calls the `main` entrypoints, and the `client` ones in a client launch or the `fabric-datagen` ones in a datagen launch. */
    fun launch(launch: String): List<Any> = mods().flatMap { mod ->
        println("Loading ${mod["id"].asString}")
        // A server launch calls only the main entrypoints here, where Fabric also calls the server
        // ones.
        listOfNotNull("main", mapOf("client" to "client", "datagen" to "fabric-datagen")[launch]).flatMap { key ->
            mod.getAsJsonObject("entrypoints").getAsJsonArray(key)?.map { name ->
                println("  $key: ${name.asString}")
                // Each entrypoint is a class built by its no-argument constructor; Fabric also
                // accepts entries naming a field or method as Class::member.
                Class.forName(name.asString).getDeclaredConstructor().newInstance().also {
                    when (it) {
                        is ModInitializer -> it.onInitialize()
                        is ClientModInitializer -> it.onInitializeClient()
                        is DataGeneratorEntrypoint -> it.onInitializeDataGenerator(FabricDataGenerator())
                    }
                }
            } ?: listOf()
        }
    }

    /** Launches as the first argument says: client (the default), server or datagen. */
    @JvmStatic
    fun main(args: Array<String>) {
        launch(args.firstOrNull() ?: "client")
    }
}

/** Mixin's service here: classes and their bytes come from the system class loader. */
class LoaderMixinService : MixinServiceAbstract(), IClassProvider, IClassBytecodeProvider {
    fun transformer() = getInternal(IMixinTransformerFactory::class.java).createTransformer()
    override fun getName() = "Loader"
    override fun isValid() = true
    override fun getClassProvider() = this
    override fun getBytecodeProvider() = this
    override fun getTransformerProvider(): ITransformerProvider? = null
    override fun getClassTracker(): IClassTracker? = null
    override fun getAuditTrail(): IMixinAuditTrail? = null
    override fun getPlatformAgents() = listOf<String>()
    override fun getPrimaryContainer() = ContainerHandleVirtual(name)
    override fun getResourceAsStream(name: String) = ClassLoader.getSystemResourceAsStream(name)
    override fun getClassPath() = arrayOf<java.net.URL>()
    override fun findClass(name: String) = findClass(name, true)
    override fun findClass(name: String, initialize: Boolean) = Class.forName(name, initialize, javaClass.classLoader)
    override fun findAgentClass(name: String, initialize: Boolean) = findClass(name, initialize)
    override fun getClassNode(name: String) = getClassNode(name, true)
    override fun getClassNode(name: String, runTransformers: Boolean) = getClassNode(name, runTransformers, 0)
    override fun getClassNode(name: String, runTransformers: Boolean, readerFlags: Int) =
        ClassNode().also { ClassReader(getResourceAsStream(name.replace('.', '/') + ".class")).accept(it, readerFlags) }
}

/** Mixin's global properties: a map. */
class GlobalProperties : IGlobalPropertyService {
    private data class Key(val name: String) : IPropertyKey
    private val properties = HashMap<IPropertyKey, Any?>()
    override fun resolveKey(name: String): IPropertyKey = Key(name)
    override fun <T> getProperty(key: IPropertyKey) = properties[key] as T
    override fun setProperty(key: IPropertyKey, value: Any?) { properties[key] = value }
    override fun <T> getProperty(key: IPropertyKey, defaultValue: T) = (properties[key] ?: defaultValue) as T
    override fun getPropertyString(key: IPropertyKey, defaultValue: String) = properties[key]?.toString() ?: defaultValue
}
