package org.selrira.calcitegenerator

import net.fabricmc.api.ModInitializer

/**
 * Common entry point.
 *
 * The mod registers no content of its own. All logic runs through mixins
 * (see [org.selrira.calcitegenerator.mixin]) on vanilla blocks.
 */
class CalciteGenerator : ModInitializer {
    /**
     * Nothing to register here; all behaviour is applied through the mixins.
     */
    override fun onInitialize() = Unit
}
