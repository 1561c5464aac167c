/*
 * Lets code reach the quest storage copy the client player holds; TestHost.clientStore reads the
 * client copy through this interface.
 */
package org.dorlanor.stextras.storage.quest.client;

import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

/** Implemented on the client player by LocalPlayerMixin; holds the synced quest state. */
public interface ClientSTExtrasQuests {
    STExtrasQuestStorage stextras$clientQuests();
}
