// A plain stand-in for the host game server, which is not rebuilt: only what the two behaviours
// call, and a short main that does the server's part.
package net.minecraft.server.v1_14_R1;

import java.util.*;
import java.util.function.Predicate;

public class GameServer {
   public static void main(String[] args) {
      WorldServer world = new WorldServer();
      EntityCreature villager = new EntityCreature(world, 0.5, 64, 0.5);
      BehaviorController<?> brain = villager.getBehaviorController();
      brain.setMemory(MemoryModuleType.HEARD_BELL_TIME, 0L);
      brain.setMemory(MemoryModuleType.HIDING_PLACE, new MemoryTarget(new BlockPosition(1, 64, 0), 0.5F, 1));
      BehaviourHide hide = new BehaviourHide(2, 1);
      while (hide.start(world, villager, world.time)) world.time++;
      System.out.println("stopped hiding at tick " + world.time);
      world.B().places.put(new BlockPosition(5, 64, 0), VillagePlaceType.q);
      world.B().places.put(new BlockPosition(10, 64, 0), VillagePlaceType.q);
      world.blocks.put(new BlockPosition(10, 63, 0), IBlockData.STONE);
      new BehaviourWalkHome(0.5F).start(world, villager, world.time);
      System.out.println("walks home to " + brain.getMemory(MemoryModuleType.WALK_TARGET).get().getBlockPosition());
   }
}

abstract class Behavior<E extends EntityLiving> {
   private final Map<MemoryModuleType<?>, MemoryStatus> memories;

   Behavior(Map<MemoryModuleType<?>, MemoryStatus> memories) { this.memories = memories; }

   protected boolean a(WorldServer world, E entity) { return true; }

   protected abstract void a(WorldServer world, E entity, long time);

   // The server's call: runs the behaviour when its memories are as required and its check passes.
   boolean start(WorldServer world, E entity, long time) {
      if (!memories.entrySet().stream().allMatch(e -> entity.getBehaviorController().getMemory(e.getKey()).isPresent() == (e.getValue() == MemoryStatus.VALUE_PRESENT)) || !a(world, entity)) return false;
      a(world, entity, time);
      return true;
   }
}

enum MemoryStatus { VALUE_PRESENT, VALUE_ABSENT }

class MemoryModuleType<U> {
   static final MemoryModuleType<Long> HEARD_BELL_TIME = new MemoryModuleType<>();
   static final MemoryModuleType<MemoryTarget> HIDING_PLACE = new MemoryModuleType<>(), WALK_TARGET = new MemoryModuleType<>(), HOME = new MemoryModuleType<>();
}

class MemoryTarget {
   private final BlockPosition pos;
   final float speed;

   MemoryTarget(BlockPosition pos, float speed, int closeness) { this.pos = pos; this.speed = speed; }

   BlockPosition getBlockPosition() { return pos; }
}

class BehaviorController<E> {
   private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
   long scheduleTime;

   @SuppressWarnings("unchecked")
   <U> Optional<U> getMemory(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }

   <U> void setMemory(MemoryModuleType<U> type, U value) { memories.put(type, value); }

   void removeMemory(MemoryModuleType<?> type) { memories.remove(type); }

   // The schedule refresh: the stand-in only notes it.
   void a(long dayTime, long time) { scheduleTime = time; }
}

class EntityLiving {
   final WorldServer world;
   final double locX, locY, locZ;
   private final BehaviorController<?> brain = new BehaviorController<>();

   EntityLiving(WorldServer world, double x, double y, double z) { this.world = world; locX = x; locY = y; locZ = z; }

   BehaviorController<?> getBehaviorController() { return brain; }
}

class EntityCreature extends EntityLiving {
   EntityCreature(WorldServer world, double x, double y, double z) { super(world, x, y, z); }

   // The stand-in's path finder reaches any block that can be stood on.
   Navigation getNavigation() { return target -> world.getType(target).isAir() ? null : new PathEntity(target); }
}

interface Navigation { PathEntity b(BlockPosition target); }

class PathEntity {
   private final BlockPosition end;

   PathEntity(BlockPosition end) { this.end = end; }

   boolean a(BlockPosition pos) { return end.equals(pos); }
}

class BaseBlockPosition {
   int x, y, z;

   BaseBlockPosition(double x, double y, double z) { this.x = (int) Math.floor(x); this.y = (int) Math.floor(y); this.z = (int) Math.floor(z); }

   int getY() { return y; }

   double m(BaseBlockPosition o) { double dx = x - o.x, dy = y - o.y, dz = z - o.z; return dx * dx + dy * dy + dz * dz; }

   boolean a(BaseBlockPosition o, double d) { return m(o) < d * d; }

   @Override public boolean equals(Object o) { return o instanceof BaseBlockPosition && m((BaseBlockPosition) o) == 0; }

   @Override public int hashCode() { return (x * 31 + y) * 31 + z; }

   @Override public String toString() { return x + " " + y + " " + z; }
}

class BlockPosition extends BaseBlockPosition {
   BlockPosition(double x, double y, double z) { super(x, y, z); }

   BlockPosition(EntityLiving entity) { this(entity.locX, entity.locY, entity.locZ); }

   BlockPosition down() { return new BlockPosition(x, y - 1, z); }

   static class MutableBlockPosition extends BlockPosition {
      MutableBlockPosition(BlockPosition pos) { super(pos.x, pos.y, pos.z); }

      // DOWN is the only direction the behaviours move in.
      void c(EnumDirection direction) { y--; }
   }
}

/**
 * The game's direction enum has six values (DOWN, UP, NORTH, SOUTH, WEST, EAST); this stub
 * declares only DOWN.
 */
enum EnumDirection { DOWN }

enum IBlockData {
   AIR, STONE;

   boolean isAir() { return this == AIR; }
}

class WorldServer {
   long time;
   final Map<BlockPosition, IBlockData> blocks = new HashMap<>();
   private final VillagePlace villagePlace = new VillagePlace();

   long getTime() { return time; }

   long getDayTime() { return time % 24000; }

   IBlockData getType(BlockPosition pos) { return blocks.getOrDefault(pos, IBlockData.AIR); }

   VillagePlace B() { return villagePlace; }
}

class VillagePlaceType {
   static final VillagePlaceType q = new VillagePlaceType();

   Predicate<VillagePlaceType> c() { return type -> type == this; }
}

class VillagePlace {
   /**
    * The game's occupancy enum also has HAS_SPACE and IS_OCCUPIED; this stub declares only ANY.
    */
   enum Occupancy { ANY }

   final Map<BlockPosition, VillagePlaceType> places = new HashMap<>();

   /**
    * The occupancy argument is ignored here, so every stored place of the matching type counts.
    * The game filters places by occupancy.
    */
   Optional<BlockPosition> b(Predicate<VillagePlaceType> type, Predicate<BlockPosition> pos, BlockPosition center, int radius, Occupancy occupancy) {
      return places.keySet().stream().filter(p -> type.test(places.get(p)) && center.m(p) <= radius * radius && pos.test(p)).min(Comparator.comparingDouble(center::m));
   }
}

class PacketDebug {
   // No debug client is connected, so nothing is sent.
   static void c(WorldServer world, BlockPosition pos) {}
}
