// Stand-in for ManasCore's ManasConfig: a config whose public fields ConfigRegistry reads from
// config/<getFileName()>.json.
package io.github.manasmods.manascore.config.api;

public abstract class ManasConfig {
    public abstract String getFileName();
}
