// Stand-in for Tensura's Fabric entrypoint (named in the stand-ins' fabric.mod.json): registers
// its content and its death handling.
package io.github.manasmods.tensura.fabric;

import io.github.manasmods.tensura.handler.DeathHandler;
import io.github.manasmods.tensura.registry.item.TensuraMaterialItems;
import io.github.manasmods.tensura.registry.item.TensuraToolItems;
import io.github.manasmods.tensura.registry.race.TensuraRaces;
import io.github.manasmods.tensura.registry.skill.TensuraSkills;

import net.fabricmc.api.ModInitializer;

public class TensuraFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        TensuraSkills.init();
        TensuraRaces.init();
        TensuraMaterialItems.init();
        TensuraToolItems.init();
        DeathHandler.init();
    }
}
