// Stand-in for Minecraft's DamageSource (intermediary class_1282): a registered damage type (and
// so its key and tags) and the attacker.
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 attacker;

    /** Host: the type must be registered in class_7923.DAMAGE_TYPE; attacker may be null. */
    public class_1282(class_5321<class_8110> type, class_1297 attacker) {
        // The game's constructor takes the type holder, not a key; here the key is looked up, and
        // an unregistered one throws.
        this.type = class_7923.DAMAGE_TYPE.method_40264(type).orElseThrow(() -> new IllegalArgumentException("Unknown damage type " + type));
        this.attacker = attacker;
    }

    /** getEntity */
    public class_1297 method_5529() {
        return attacker;
    }

    /** is(ResourceKey) */
    public boolean method_49708(class_5321<class_8110> key) {
        return type.method_40230().map(key::equals).orElse(false);
    }

    /** is(TagKey) */
    public boolean method_48789(class_6862<class_8110> tag) {
        return type.method_40220(tag);
    }
}
