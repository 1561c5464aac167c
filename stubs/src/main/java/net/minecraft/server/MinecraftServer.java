// Stand-in for Minecraft's MinecraftServer: one overworld, the player list, the commands, a task
// queue and the console. Every chat line is handed to output as "[name] text" or "[Server] text".
package net.minecraft.server;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import net.minecraft.class_2165;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer implements Executor, class_2165 {
    public Consumer<String> output = System.out::println;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Set<String> operators = new HashSet<>();
    private final class_3218 overworld = new class_3218(this);
    private final class_3324 playerList = new class_3324(this);
    private final class_2170 commands = new class_2170();

    /** gameDir is not kept: Platform reads the game folder from the stubhost.gameDir property. */
    public MinecraftServer(Path gameDir) {
    }

    /** Queues the task for runAllTasks. */
    @Override
    public void execute(Runnable task) {
        // Always queued, even when called from the thread that runs the tasks; Minecraft's server
        // runs such a task at once on its own thread.
        tasks.add(task);
    }

    /** Host: runs queued tasks, including those queued meanwhile. */
    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    /** Host: the named player's command source gets permission level 4. */
    public void setOperator(String name) {
        operators.add(name.toLowerCase());
    }

    public boolean isOperator(String name) {
        return operators.contains(name.toLowerCase());
    }

    /** overworld */
    public class_3218 method_30002() {
        return overworld;
    }

    /** getPlayerList */
    public class_3324 method_3760() {
        return playerList;
    }

    /** getCommands */
    public class_2170 method_3734() {
        return commands;
    }

    /** createCommandSourceStack: the console, permission 4. */
    public class_2168 method_3739() {
        return new class_2168(this, null, this, 4, false);
    }

    @Override
    public void method_43496(class_2561 message) {
        output.accept("[Server] " + message.getString());
    }
}
