/*
 * Declares the per-player values that STExtarsStorage.Player reads and writes by casting the
 * server player to this interface.
 */
package org.dorlanor.stextras.storage.player;

import java.util.List;

import net.minecraft.class_2960;

/**
 * Player values kept on the server player by ServerPlayerMixin. The setters fire their
 * STPlayerEvents change events when the value changes. The skill lists are the live lists.
 */
public interface ISTExtrasPlayer {
    int getReincarnationEssence();

    void setReincarnationEssence(int value);

    /**
     * Soul grade points; STExtarsStorage.Player.getSoulGradeLevel counts how many configured
     * thresholds they reach.
     */
    int stextras$getSoulGrade();

    void stextras$setSoulGrade(int value);

    List<class_2960> stextras$getLockedSkills();

    List<class_2960> stextras$getAdminLockedSkills();
}
