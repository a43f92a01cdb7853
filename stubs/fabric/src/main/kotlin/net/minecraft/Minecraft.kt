// A stand-in for Minecraft, which cannot be had here: the game's types under their intermediary names, with only
// the members that the mod, its example and its tests call.
package net.minecraft

interface class_1936 {
    fun method_8320(pos: class_2338): class_2680
    fun method_8652(pos: class_2338, state: class_2680, flags: Int): Boolean
    fun method_8608(): Boolean
}

/** A world: keeps block states by position, air where nothing was set. */
abstract class class_1937(private val client: Boolean) : class_1936 {
    private val states = HashMap<class_2338, class_2680>()
    override fun method_8320(pos: class_2338) = states[pos] ?: AIR
    override fun method_8652(pos: class_2338, state: class_2680, flags: Int) = method_30092(pos, state, flags, 512)
    override fun method_8608() = client

    /** Stores [state] at [pos]; true when that changed the world. */
    fun method_30092(pos: class_2338, state: class_2680, flags: Int, maxUpdateDepth: Int) = (states.put(pos, state) ?: AIR) != state
}

/** The server world; it records each sound and particle burst asked of it. */
class class_3218 : class_1937(false) {
    @JvmField val effects = mutableListOf<String>()

    fun method_43128(player: class_1657?, x: Double, y: Double, z: Double, sound: class_3414, category: class_3419, volume: Float, pitch: Float) {
        effects += "sound $sound at $x $y $z"
    }

    /**
     * Returns count here, where Minecraft returns how many players the particles were sent to.
     */
    fun method_65096(effect: class_2394, x: Double, y: Double, z: Double, count: Int, dx: Double, dy: Double, dz: Double, speed: Double): Int {
        effects += "particles $count $effect at $x $y $z"
        return count
    }
}

abstract class class_1657

private val AIR get() = class_2246.field_10124.method_9564()

data class class_2338(private val x: Int, private val y: Int, private val z: Int) {
    fun method_10263() = x
    fun method_10264() = y
    fun method_10260() = z
    fun method_10079(direction: class_2350, n: Int) = class_2338(x + direction.dx * n, y + direction.dy * n, z + direction.dz * n)
    fun method_10093(direction: class_2350) = method_10079(direction, 1)
    fun method_10074() = copy(y = y - 1)
}

enum class class_2350(val dx: Int, val dy: Int, val dz: Int) {
    field_11043(0, 0, -1), field_11035(0, 0, 1), field_11039(-1, 0, 0), field_11034(1, 0, 0), field_11036(0, 1, 0)
}

open class class_2248(private val id: String, internal val fluid: class_3611 = class_3612.field_15906) {
    private val state = class_2680(this)
    fun method_9564() = state
    override fun toString() = id
}

object class_2246 {
    @JvmField val field_10124 = class_2248("air")
    @JvmField val field_10164 = class_2248("lava", class_3612.field_15908)
    @JvmField val field_27159 = class_2248("amethyst_block")
    @JvmField val field_10384 = class_2248("blue_ice")
    @JvmField val field_27114 = class_2248("calcite")
}

class class_2680(private val block: class_2248) {
    fun method_26204() = block
    fun method_26227() = block.fluid.method_15785()
    fun method_26215() = block == class_2246.field_10124
}

abstract class class_3611 {
    private val state = class_3610(this)
    fun method_15785() = state
}

class class_3610(private val fluid: class_3611) {
    fun method_15772() = fluid
    /**
     * Any flowable fluid gives a lava block here, where Minecraft asks the fluid for its own block
     * state, carrying the fluid's level.
     */
    fun method_15759() = (if (fluid is class_3609) class_2246.field_10164 else class_2246.field_10124).method_9564()
}

abstract class class_3609 : class_3611() {
    fun method_15745(world: class_1936, pos: class_2338, state: class_2680, direction: class_2350, fluidState: class_3610) {
        world.method_8652(pos, fluidState.method_15759(), 3)
    }
}

object class_3612 {
    @JvmField val field_15906: class_3611 = object : class_3611() {}
    @JvmField val field_15907: class_3609 = object : class_3609() {}
    @JvmField val field_15908: class_3609 = object : class_3609() {}
}

/** A piston's push from [pos] along [field_12243]. */
class class_2674(private val field_12249: class_1937, private val pos: class_2338, private val field_12243: class_2350) {
    private val field_12245: MutableList<class_2338> = ArrayList()

    /** Lists the blocks in front of the piston up to the first air; true when they are at most twelve. */
    fun method_11537(): Boolean {
        field_12245.clear()
        var next = pos.method_10093(field_12243)
        // Only air ends the row here, and nothing moves; Minecraft also stops at blocks that break
        // when pushed and fails on immovable ones.
        while (field_12245.size <= 12 && !field_12249.method_8320(next).method_26215()) {
            field_12245 += next
            next = next.method_10093(field_12243)
        }
        return field_12245.size <= 12
    }
}

class class_1747(private val block: class_2248) {
    fun method_7712(context: class_1750): class_1269 {
        val world = context.method_8045()
        // Only air takes the block here, while Minecraft's placement also replaces replaceable
        // blocks such as tall grass and checks that the state can stand there.
        if (!world.method_8320(context.method_8037()).method_26215()) return class_1269.field_5814
        world.method_8652(context.method_8037(), block.method_9564(), 11)
        return class_1269.field_5812
    }
}

class class_1750(private val world: class_1937, private val hand: class_1268, private val stack: class_1799, private val pos: class_2338) {
    fun method_8045() = world
    fun method_20287() = hand
    fun method_8041() = stack
    fun method_8037() = pos
}

interface class_1269 {
    companion object {
        @JvmField val field_5811: class_1269 = object : class_1269 {}
        @JvmField val field_5814: class_1269 = object : class_1269 {}
        @JvmField val field_5812: class_1269 = object : class_1269 {}
    }
}

enum class class_1268 { field_5808 }
class class_1799

class class_3414(private val id: String) {
    override fun toString() = id
}

object class_3417 {
    @JvmField val field_15102 = class_3414("block.fire.extinguish")
}

enum class class_3419 { field_15245 }

interface class_2394

class class_2400(private val id: String) : class_2394 {
    override fun toString() = id
}

object class_2398 {
    @JvmField val field_11237 = class_2400("large_smoke")
}
