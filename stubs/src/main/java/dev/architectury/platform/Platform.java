// Stand-in for Architectury's Platform: game folder from the system property stubhost.gameDir.
package dev.architectury.platform;

import java.nio.file.Path;

public final class Platform {
    private Platform() {
    }

    public static Path getGameFolder() {
        // Architectury asks the running mod loader instead.
        return Path.of(System.getProperty("stubhost.gameDir", "")).toAbsolutePath();
    }

    public static Path getConfigFolder() {
        return getGameFolder().resolve("config");
    }
}
