/*
 * Drives the two villager behaviours through the stub world: each test plants memories or home
 * places, calls start, and checks the flag it returns and what it leaves in the brain's memories
 * and scheduleTime. JUnit builds a fresh instance, and so a fresh world at tick 0, for each test
 * method.
 */
package net.minecraft.server.v1_14_R1;

import static net.minecraft.server.v1_14_R1.MemoryModuleType.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class BehavioursTest {
   WorldServer world = new WorldServer();
   EntityCreature villager = new EntityCreature(world, 0.5, 64, 0.5);
   BehaviorController<?> brain = villager.getBehaviorController();
   BehaviourHide hide = new BehaviourHide(1, 1);
   BehaviourWalkHome walk = new BehaviourWalkHome(0.5F);

   // Rings the bell now; answers the tick that hiding ended.
   long hide(int x) {
      brain.setMemory(HEARD_BELL_TIME, world.time);
      brain.setMemory(HIDING_PLACE, new MemoryTarget(new BlockPosition(x, 64, 0), 1, 1));
      while (hide.start(world, villager, world.time)) world.time++;
      assertFalse(brain.getMemory(HEARD_BELL_TIME).isPresent() || brain.getMemory(HIDING_PLACE).isPresent());
      return brain.scheduleTime;
   }

   @Test public void hides() {
      assertEquals(21, hide(1));
      // This call runs in the same world, so it begins at the tick where the first call stopped.
      assertEquals(43, hide(1)); // the count was reset
      assertEquals(344, hide(2)); // out of range
   }

   void home(int x) { world.B().places.put(new BlockPosition(x, 64, 0), VillagePlaceType.q); }

   /**
    * Sets the world clock before the call, so world.time and the time passed to start agree.
    */
   boolean walk(long time) { world.time = time; return walk.start(world, villager, time); }

   @Test public void walksHome() {
      home(5); // over air
      home(10);
      world.blocks.put(new BlockPosition(10, 63, 0), IBlockData.STONE);
      assertTrue(walk(40));
      MemoryTarget target = brain.getMemory(WALK_TARGET).get();
      assertEquals("10 64 0 0.5", target.getBlockPosition() + " " + target.speed);
      brain.removeMemory(WALK_TARGET);
      // Once WALK_TARGET is removed, the test expects start to refuse at tick 79.
      assertFalse(walk(79));
      home(2); // too near to start
      assertFalse(walk(80));
   }
}
