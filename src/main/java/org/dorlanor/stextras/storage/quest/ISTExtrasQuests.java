/*
 * Gives access to the server player's quest storage, which STExtarsStorage.Quests reaches by
 * casting the player.
 */
package org.dorlanor.stextras.storage.quest;

/** Implemented on the server player by ServerPlayerMixin. */
public interface ISTExtrasQuests {
    STExtrasQuestStorage stextras$getQuests();
}
