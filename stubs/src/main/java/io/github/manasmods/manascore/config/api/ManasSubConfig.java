// Stand-in for ManasCore's ManasSubConfig: a nested config section, filled key by key like its config.
package io.github.manasmods.manascore.config.api;

public abstract class ManasSubConfig {
}
