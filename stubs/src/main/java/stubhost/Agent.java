// The host's Java agent: bootstraps the served Mixin over our own service (MixinHostService) and
// applies the mixin configs named in every fabric.mod.json on the class path as classes load.
package stubhost;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {
    // Mixin, MixinExtras (defines classes at run time), their libraries and the host are never transformed.
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/",
        "org/spongepowered/", "com/llamalad7/mixinextras/", "org/objectweb/asm/", "com/google/common/",
        "com/google/gson/", "stubhost/"};
    static final Set<String> LOADED = ConcurrentHashMap.newKeySet();

    private Agent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // The launcher runs client and server in one JVM: apply the "client" lists too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonObject mod : mods()) {
            if (!mod.has("mixins")) continue;
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                // An object entry's environment field is ignored, so every config is applied,
                // whereas Fabric Loader skips configs meant for the other side.
                Mixins.addConfiguration(config.isJsonObject()
                    ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
            }
        }
        IMixinTransformer transformer = ((MixinHostService) MixinService.getService()).createTransformer();
        MixinExtrasBootstrap.init();
        // Without reaching DEFAULT no config is selected and nothing is applied.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || redefined != null) return null;
                for (String prefix : SKIPPED) {
                    if (name.startsWith(prefix)) return null;
                }
                String dotted = name.replace('/', '.');
                LOADED.add(dotted);
                try {
                    return transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    // The JVM would swallow the exception and load the class unmixed: log the whole
                    // chain and hand back a class of another name, so that loading fails.
                    System.err.println("[stubhost] Mixin failed on " + dotted + ":");
                    t.printStackTrace();
                    ClassWriter failed = new ClassWriter(0);
                    failed.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, "stubhost/MixinFailed", null, "java/lang/Object", null);
                    return failed.toByteArray();
                }
            }
        });
    }

    /** Every fabric.mod.json on the class path. */
    public static List<JsonObject> mods() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        // Only files the system class loader sees are read; Fabric Loader also finds mods in the
        // mods folder and in jars nested inside other mods.
        Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
        while (urls.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        return mods;
    }
}
