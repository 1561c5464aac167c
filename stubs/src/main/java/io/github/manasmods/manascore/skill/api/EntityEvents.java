// Stand-in for ManasCore's EntityEvents: only the projectile hit outcome a skill may change.
package io.github.manasmods.manascore.skill.api;

public final class EntityEvents {
    private EntityEvents() {
    }

    public enum ProjectileHitResult {
        DEFAULT, HIT, HIT_NO_DAMAGE, PASS
    }
}
