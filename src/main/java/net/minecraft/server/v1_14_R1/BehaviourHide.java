package net.minecraft.server.v1_14_R1;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

public class BehaviourHide extends Behavior<EntityLiving> {
   private final int range;
   private final int maxTicks;
   private int ticksHidden;

   public BehaviourHide(int seconds, int hideRange) {
      // Both memories must be present to run, so the get() calls below never see an empty
      // Optional.
      super(ImmutableMap.of(MemoryModuleType.HIDING_PLACE, MemoryStatus.VALUE_PRESENT, MemoryModuleType.HEARD_BELL_TIME, MemoryStatus.VALUE_PRESENT));
      // At 20 ticks per second, e.g. 15 seconds gives 300 ticks.
      this.maxTicks = seconds * 20;
      this.ticksHidden = 0;
      range = hideRange;
   }

   @Override
   protected void a(WorldServer world, EntityLiving entity, long time) {
      BehaviorController<?> controller = entity.getBehaviorController();
      Optional<Long> heardBellTime = controller.getMemory(MemoryModuleType.HEARD_BELL_TIME);
      // the bell alarm wears off 300 ticks after it was heard
      boolean bellTimedOut = heardBellTime.get() + 300L <= time;
      // Ends once more than maxTicks hidden ticks are counted or the bell times out.
      if (ticksHidden <= maxTicks && !bellTimedOut) {
         BlockPosition hidingPlace = controller.getMemory(MemoryModuleType.HIDING_PLACE).get().getBlockPosition();
         BlockPosition entityPos = new BlockPosition(entity);
         // Only ticks spent within range + 1 of the hiding place count.
         if (hidingPlace.a(entityPos, range + 1)) {
            ++ticksHidden;
         }
      } else {
         controller.removeMemory(MemoryModuleType.HEARD_BELL_TIME);
         controller.removeMemory(MemoryModuleType.HIDING_PLACE);
         controller.a(world.getDayTime(), world.getTime());
         // The counter is an instance field, so it must be reset for the next hiding run.
         ticksHidden = 0;
      }
   }
}
