/*
 * Checks the controller's slot routing, the fluid handler that joins many tanks, and tank locking
 * and splitting, running each check inside a ticker built by a LevelChunk so the code sees a real
 * chunk tick. Storage counts each time its item handler is resolved, which lets the first test
 * prove that handlers are reused within one tick, looked up again in the next tick, and looked up
 * on every read outside a tick. The answers helper writes a fluid handler's replies for tanks -1
 * to 5 into one string, so one comparison covers both in-range and out-of-range indexes.
 * Host.start must run before any level or handler is built.
 */
package dev.wp.milfcore.sophisticated;

import static net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE;
import static net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.SIMULATE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedcore.controller.ControllerBlockEntityBase;
import net.p3pp3rf1y.sophisticatedcore.controller.IControllableStorage;
import net.p3pp3rf1y.sophisticatedstorage.block.ControllerFluidHandler;
import net.p3pp3rf1y.sophisticatedstorage.block.TankBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.block.TankFluidHandler;
import net.p3pp3rf1y.sophisticatedstorage.block.TankStorageWrapper;

import org.junit.jupiter.api.Test;

import stubs.host.Agent;
import stubs.host.Host;

/** Jobs 29 to 31: Sophisticated Storage controllers and tanks, block entities ticked as their chunk ticks them. */
class SophisticatedTest {
	/**
	 * Both stacks are 100 mB; the tests copy WATER with other amounts or fill it whole, and offer
	 * LAVA to see whether a tank refuses it.
	 */
	static final FluidStack WATER = new FluidStack(Fluids.WATER, 100), LAVA = new FluidStack(Fluids.LAVA, 100);

	/**
	 * A storage the controller can link, with a fixed item handler of the given slot count, placed
	 * at x along the X axis; resolves counts getHandler calls so the tests can see how often the
	 * controller asks for the handler.
	 */
	static class Storage extends BlockEntity implements IControllableStorage {
		final ItemStackHandler items;
		int resolves;

		Storage(int x, int slots) {
			super(new BlockPos(x, 0, 0));
			items = new ItemStackHandler(slots);
		}

		@Override
		public IItemHandlerModifiable getHandler() {
			resolves++;
			return items;
		}
	}

	static Level start() {
		Host.start(Dist.DEDICATED_SERVER, Agent.ALL_MODS);
		return new Level(false, null);
	}

	/**
	 * Runs the ticker once, as the block entity's chunk would; the block entity must already be
	 * placed with setBlockEntity, because the chunk is built from its getLevel().
	 */
	static <T extends BlockEntity> void tick(T blockEntity, BlockEntityTicker<T> ticker) {
		new LevelChunk(blockEntity.getLevel()).createTicker(blockEntity, ticker).run();
	}

	@Test
	void controllerFindsSlotStoragesAndReusesHandlersOnlyWithinOneTick() {
		Level level = start();
		ControllerBlockEntityBase controller = new ControllerBlockEntityBase(new BlockPos(0, 0, 0));
		level.setBlockEntity(controller);
		// Slot counts 3, 4 and 3 give the controller ten slots: 0 to 2 go to storage 0, 3 to 6 to
		// storage 1, and 7 to 9 to storage 2.
		Storage[] storages = {new Storage(1, 3), new Storage(2, 4), new Storage(3, 3)};
		for (Storage storage : storages) {
			level.setBlockEntity(storage);
			controller.addStorage(storage.getBlockPos());
		}
		// Slots 0 and 2 map to index 0, slots 3 and 6 to index 1, and slot 9 to index 2, while
		// slot 10 (past the end) and slot -1 both give -1.
		assertEquals(List.of(0, 0, 1, 1, 2, -1, -1), IntStream.of(0, 2, 3, 6, 9, 10, -1).map(controller::getIndexForSlot).boxed().toList());
		ItemStack diamond = new ItemStack(Items.DIAMOND);
		// Slot 5 is the third slot of storage 1 (5 minus its first slot, 3), and assertSame shows
		// that the very same stack object lands there.
		controller.setStackInSlot(5, diamond);
		assertSame(diamond, storages[1].items.getStackInSlot(2));
		storages[1].resolves = 0;
		// Both reads, slots 5 and 4, route to storage 1.
		BlockEntityTicker<ControllerBlockEntityBase> readTwice = (l, pos, c) -> {
			assertSame(diamond, c.getStackInSlot(5));
			assertTrue(c.getStackInSlot(4).isEmpty());
		};
		tick(controller, readTwice);
		// The two reads in one tick resolved storage 1 only once.
		assertEquals(1, storages[1].resolves);
		tick(controller, readTwice);
		// A new tick resolves storage 1 again, so nothing is reused across ticks.
		assertEquals(2, storages[1].resolves);
		readTwice.tick(level, null, controller); // outside a tick every read resolves
		// The two reads made outside a tick add two resolves: 2 + 2 = 4.
		assertEquals(4, storages[1].resolves);
		ItemStack[] afterUnload = new ItemStack[1];
		// Within one tick, a read made after onChunkUnloaded must come back empty, even though
		// slot 5 was read earlier in that same tick and storage 1 still holds the diamond.
		tick(controller, (l, pos, c) -> {
			c.getStackInSlot(5);
			c.onChunkUnloaded();
			afterUnload[0] = c.getStackInSlot(5);
		});
		assertTrue(afterUnload[0].isEmpty());
	}

	/**
	 * Writes the tank count, then for each tank from -1 to 5 its amount, its capacity, and a plus
	 * if lava is valid or a minus if not; -1 and 5 are out of range for the five tanks used below.
	 */
	static String answers(IFluidHandler handler) {
		StringBuilder answers = new StringBuilder().append(handler.getTanks());
		for (int tank = -1; tank <= 5; tank++)
			answers.append(' ').append(handler.getFluidInTank(tank).getAmount()).append('/').append(handler.getTankCapacity(tank))
					.append(handler.isFluidValid(tank, LAVA) ? '+' : '-');
		return answers.toString();
	}

	@Test
	void controllerFluidHandlerRoutesTanksThroughOneDelegateListPerTick() {
		BlockEntity ticking = new BlockEntity(new BlockPos(0, 0, 0));
		start().setBlockEntity(ticking);
		List<IFluidHandler> tanks = new ArrayList<>();
		// Tank i holds i mB of water in a tank of 100 * i mB, and only the fourth tank (index 3)
		// is locked.
		for (int i = 1; i <= 5; i++) {
			TankFluidHandler tank = new TankFluidHandler(100 * i);
			tank.fill(WATER.copyWithAmount(i), EXECUTE);
			tank.setLocked(i == 4);
			tanks.add(tank);
		}
		// Three nested controller handlers: the first covers tanks 0 and 1, the second is empty,
		// and the third covers tanks 2 to 4, which together give the outer controller five tanks
		// in order.
		List<IFluidHandler> linked = List.of(new ControllerFluidHandler(() -> tanks.subList(0, 2)), new ControllerFluidHandler(List::of),
				new ControllerFluidHandler(() -> tanks.subList(2, 5)));
		int[] fetches = {0};
		ControllerFluidHandler controller = new ControllerFluidHandler(() -> {
			fetches[0]++;
			return linked;
		});
		// Read this as: five tanks; index -1 empty with no capacity; tanks 0 to 4 holding 1 to 5
		// mB out of 100 to 500 mB, all taking lava except the locked fourth; index 5 empty again.
		// Unlocked tanks report lava as valid even while they hold water.
		String expected = "5 0/0- 1/100+ 2/200+ 3/300+ 4/400- 5/500+ 0/0-";
		BlockEntityTicker<BlockEntity> ask = (l, pos, be) -> assertEquals(expected, answers(controller));
		tick(ticking, ask);
		// All the calls that answers makes (getTanks plus three calls for each of seven indexes,
		// 22 in all) share a single fetch within the tick.
		assertEquals(1, fetches[0]);
		tick(ticking, ask);
		assertEquals(2, fetches[0]);
		ask.tick(null, null, null); // outside a tick the original methods answer, each fetching the list
		// After the two ticks fetches is 2, so this asks for at least two more fetches from those
		// 22 calls.
		assertTrue(fetches[0] > 3);
	}

	@Test
	void lockedTankRemembersItsFluidAndAnEmptyTankSplitsAsHeightOne() {
		start();
		// A 1000 mB tank gets 100 mB of water, is locked, then is drained empty; locked and empty,
		// it must still take water and refuse lava.
		TankFluidHandler tank = new TankFluidHandler(1000);
		tank.fill(WATER, EXECUTE);
		tank.setLocked(true);
		tank.drain(1000, EXECUTE);
		// A second tank, locked and then loaded from the first tank's saved data, must answer the
		// same way, so the remembered water has to come through save and load.
		TankFluidHandler loaded = new TankFluidHandler(1000);
		loaded.setLocked(true);
		loaded.load(null, tank.save(null));
		for (TankFluidHandler handler : List.of(tank, loaded))
			assertEquals(List.of(100, 0), List.of(handler.fill(WATER, SIMULATE), handler.fill(LAVA, SIMULATE)));
		// Unlocked and empty, the tank takes lava; after that lava is drained and the tank is
		// locked again, it must refuse lava.
		tank.setLocked(false);
		tank.fill(LAVA, EXECUTE);
		tank.drain(1000, EXECUTE);
		tank.setLocked(true);
		assertEquals(0, tank.fill(LAVA, SIMULATE));

		// Four ways to fill a fresh tank wrapper: nothing, 100 mB of water, a stick in container
		// slot 1, or a stick in upgrade slot 1.
		List<Consumer<TankStorageWrapper>> contents = List.of(wrapper -> {}, wrapper -> wrapper.getTankFluidHandler().fill(WATER, EXECUTE),
				wrapper -> wrapper.containerItems.setStackInSlot(1, new ItemStack(Items.STICK)),
				wrapper -> wrapper.getUpgradeHandler().setStackInSlot(1, new ItemStack(Items.STICK)));
		// A tank of height 3 with nothing in it drops to height 1 after removeSegment, while any
		// of the three contents leaves it at height 2.
		assertEquals(List.of(1, 2, 2, 2), contents.stream().map(content -> {
			TankBlockEntity tankEntity = new TankBlockEntity(new BlockPos(0, 0, 0), 3);
			content.accept(tankEntity.getLocalWrapper());
			tankEntity.removeSegment();
			return tankEntity.getHeight();
		}).toList());
	}
}
