package org.selrira.calcitegenerator.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator

/**
 * Datagen entry point. Deliberately empty: the mod generates no data of
 * its own.
 */
@Environment(EnvType.CLIENT)
class CalciteGeneratorDataGenerator : DataGeneratorEntrypoint {
    /**
     * fabricDataGenerator is never used, so a datagen run produces nothing from this mod.
     */
    override fun onInitializeDataGenerator(fabricDataGenerator: FabricDataGenerator) = Unit
}
