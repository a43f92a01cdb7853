package org.selrira.calcitegenerator.client

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * Client-only entry point; it is not loaded on a dedicated server.
 */
@Environment(EnvType.CLIENT)
class CalciteGeneratorClient : ClientModInitializer {
    /**
     * Deliberately empty: nothing to set up on the client.
     */
    override fun onInitializeClient() = Unit
}
