// Stand-in for Tensura's entity events (naming, spiritual damage, damage dealt, possession, attribute
// base changes); a listener interrupting with false cancels where the event allows it.
package io.github.manasmods.tensura.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public final class TensuraEntityEvents {
    public static final Event<NamingEvent> NAMING_EVENT = EventFactory.createEventResult(NamingEvent.class);
    public static final Event<SpiritualHurtEvent> SPIRITUAL_HURT_EVENT = EventFactory.createEventResult(SpiritualHurtEvent.class);
    public static final Event<LivingPostDamageEvent> LIVING_POST_DAMAGE = EventFactory.createLoop(LivingPostDamageEvent.class);
    public static final Event<PossessionEvent> POSSESSION_EVENT = EventFactory.createEventResult(PossessionEvent.class);
    public static final Event<AttributeBaseValueChangedEvent> ATTRIBUTE_BASE_CHANGE_EVENT = EventFactory.createEventResult(AttributeBaseValueChangedEvent.class);

    private TensuraEntityEvents() {
    }

    @FunctionalInterface
    public interface NamingEvent {
        EventResult name(class_1309 entity, class_1657 player, int xpCost, int moneyCost, String namingType, String name);
    }

    @FunctionalInterface
    public interface SpiritualHurtEvent {
        EventResult hurt(class_1309 entity, @Nullable class_1297 source, float amount, float damage, float finalAmount, class_1282 damageSource);
    }

    @FunctionalInterface
    public interface LivingPostDamageEvent {
        void damaged(class_1309 entity, class_1282 source, float amount);
    }

    @FunctionalInterface
    public interface PossessionEvent {
        EventResult possess(class_1297 target, class_1309 possessor);
    }

    @FunctionalInterface
    public interface AttributeBaseValueChangedEvent {
        EventResult change(class_1297 entity, class_2960 attribute, double before, double after);
    }
}
