package net.minecraft.server.v1_14_R1;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;
import java.util.function.Predicate;

public class BehaviourWalkHome extends Behavior<EntityLiving> {
   private final float speed;
   private long lastSearchTime;

   public BehaviourWalkHome(float walkSpeed) {
      // Runs only while the entity has neither a walk target nor a home memory.
      super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.HOME, MemoryStatus.VALUE_ABSENT));
      speed = walkSpeed;
   }

   @Override
   protected boolean a(WorldServer world, EntityLiving entity) {
      // Searches at most once every 40 ticks after the last run.
      if (world.getTime() - lastSearchTime < 40L) {
         return false;
      } else {
         VillagePlace villagePlace = world.B();
         // Any position of this type within 48 blocks qualifies here; reachability is checked only
         // when the behavior runs.
         Optional<BlockPosition> nearestHome = villagePlace.b(VillagePlaceType.q.c(), pos -> true, new BlockPosition(entity), 48, VillagePlace.Occupancy.ANY);
         // Starts only if a home exists and the value from m() against the creature's position
         // exceeds 4.0.
         return nearestHome.isPresent() && nearestHome.get().m(new BaseBlockPosition(entity.locX, entity.locY, entity.locZ)) > 4.0D;
      }
   }

   @Override
   protected void a(WorldServer world, EntityLiving entity, long time) {
      // Recording the time here is what throttles the start check.
      lastSearchTime = world.getTime();
      EntityCreature creature = (EntityCreature)entity;
      VillagePlace villagePlace = world.B();
      // drops to the ground below the position and checks that a path can reach it
      Predicate<BlockPosition> reachable = pos -> {
         BlockPosition.MutableBlockPosition groundPos = new BlockPosition.MutableBlockPosition(pos);
         if (world.getType(pos.down()).isAir()) {
            groundPos.c(EnumDirection.DOWN);
         }

         // The y >= 0 bound stops the descent in a column of air with no ground.
         while(world.getType(groundPos).isAir() && groundPos.getY() >= 0) {
            groundPos.c(EnumDirection.DOWN);
         }

         PathEntity path = creature.getNavigation().b(groundPos);
         // The path must actually reach the ground position, not merely exist.
         return path != null && path.a(groundPos);
      };
      // If no reachable home is found, no walk target is set.
      villagePlace.b(VillagePlaceType.q.c(), reachable, new BlockPosition(entity), 48, VillagePlace.Occupancy.ANY).ifPresent(homePos -> {
         entity.getBehaviorController().setMemory(MemoryModuleType.WALK_TARGET, new MemoryTarget(homePos, speed, 1));
         PacketDebug.c(world, homePos);
      });
   }
}
