// Stand-in for Minecraft's HolderLookup (intermediary class_7225); its Provider is passed to
// data readers and writers and carries nothing here.
package net.minecraft;

public interface class_7225<T> {
    /** HolderLookup.Provider */
    interface class_7874 {
    }
}
