/*
 * Adds reincarnation essence, soul grade, two skill-lock lists and a quest store to every server
 * player, exposed through ISTExtrasPlayer and ISTExtrasQuests. Saving writes all five into one
 * compound built by stextras$write. Loading and the respawn copy both go through stextras$read, so
 * the NBT layout lives in those two methods and must change in both together. The setters fire
 * change events only when the value differs, while stextras$read assigns the fields directly.
 */
package org.dorlanor.stextras.mixin.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps the mod's player values and quest store on the server player, saved under the "stextras"
 * key of the player's NBT and carried over on respawn.
 */
@Mixin(class_3222.class)
public abstract class ServerPlayerMixin implements ISTExtrasPlayer, ISTExtrasQuests {
    @Unique
    private int stextras$reincarnationEssence;
    @Unique
    private int stextras$soulGrade;
    /**
     * The getters return these lists themselves, so callers that edit them change the state that
     * gets saved.
     */
    @Unique
    private final List<class_2960> stextras$lockedSkills = new ArrayList<>();
    @Unique
    private final List<class_2960> stextras$adminLockedSkills = new ArrayList<>();
    @Unique
    private final STExtrasQuestStorage stextras$quests = new STExtrasQuestStorage();

    @Override
    public int getReincarnationEssence() {
        return stextras$reincarnationEssence;
    }

    @Override
    public void setReincarnationEssence(int value) {
        // The old value is kept for the event; setting a value equal to the current one, such as 5
        // when it is already 5, fires nothing.
        int before = stextras$reincarnationEssence;
        stextras$reincarnationEssence = value;
        if (before != value) {
            STPlayerEvents.fireReincarnationEssenceChanged((class_3222) (Object) this, before, value);
        }
    }

    @Override
    public int stextras$getSoulGrade() {
        return stextras$soulGrade;
    }

    @Override
    public void stextras$setSoulGrade(int value) {
        int before = stextras$soulGrade;
        stextras$soulGrade = value;
        if (before != value) {
            STPlayerEvents.fireSoulGradeChanged((class_3222) (Object) this, before, value);
        }
    }

    @Override
    public List<class_2960> stextras$getLockedSkills() {
        return stextras$lockedSkills;
    }

    @Override
    public List<class_2960> stextras$getAdminLockedSkills() {
        return stextras$adminLockedSkills;
    }

    @Override
    public STExtrasQuestStorage stextras$getQuests() {
        return stextras$quests;
    }

    @Inject(method = "addAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V", at = @At("TAIL"))
    private void stextras$save(class_2487 tag, CallbackInfo ci) {
        // Runs after the vanilla save has filled the tag, adding one compound under "stextras"
        // beside the player's other data.
        tag.method_10566("stextras", stextras$write(this));
    }

    @Inject(method = "readAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V", at = @At("TAIL"))
    private void stextras$load(class_2487 tag, CallbackInfo ci) {
        // A missing key reads as an empty compound, whose ints read as 0 and whose lists read as
        // empty, so a save without this data loads as zeros and empty lists.
        stextras$read(tag.method_10562("stextras"));
    }

    // Everything is kept on respawn, whether or not the rest of the player is.
    @Inject(method = "restoreFrom(Lnet/minecraft/server/level/ServerPlayer;Z)V", at = @At("TAIL"))
    private void stextras$copy(class_3222 oldPlayer, boolean keepEverything, CallbackInfo ci) {
        // Writes the old player to NBT and reads it into this one, so the new player's own fields
        // and store are refilled from the old player's saved form.
        stextras$read(stextras$write(oldPlayer));
    }

    @Unique
    private static class_2487 stextras$write(Object player) {
        // Static and typed Object so it can serialize either this player or oldPlayer; the casts
        // hold because every server player carries this mixin's interfaces.
        ISTExtrasPlayer values = (ISTExtrasPlayer) player;
        class_2487 data = new class_2487();
        data.method_10569("reincarnation_essence", values.getReincarnationEssence());
        data.method_10569("soul_grade", values.stextras$getSoulGrade());
        // Ids are written as lists of string tags, which is why the reads below ask for type 8,
        // the NBT string tag id.
        data.method_10566("locked_skills", STExtrasQuestStorage.idList(values.stextras$getLockedSkills()));
        data.method_10566("admin_locked_skills", STExtrasQuestStorage.idList(values.stextras$getAdminLockedSkills()));
        data.method_10566("quests", ((ISTExtrasQuests) player).stextras$getQuests().toNet());
        return data;
    }

    // Loading sets the fields directly, so no change event fires.
    @Unique
    private void stextras$read(class_2487 data) {
        stextras$reincarnationEssence = data.method_10550("reincarnation_essence");
        stextras$soulGrade = data.method_10550("soul_grade");
        // Clearing first makes a read replace the lists rather than append to them, even when the
        // player already holds entries.
        stextras$lockedSkills.clear();
        STExtrasQuestStorage.readIds(data.method_10554("locked_skills", 8), stextras$lockedSkills);
        stextras$adminLockedSkills.clear();
        STExtrasQuestStorage.readIds(data.method_10554("admin_locked_skills", 8), stextras$adminLockedSkills);
        // The quests compound has the same form the join handler sends to the client through
        // toNet.
        stextras$quests.fromNet(data.method_10562("quests"));
    }
}
