/*
 * Drives the MIDlet inside a headless MicroEmulator started once per class. The tests cover the
 * splash screen, track selection, the pause and resume commands, and volume steps. All tests share
 * one MIDlet and its static player state, so each test first shows the screen it needs and
 * restores the volume it changed. Helpers send keys and commands through the emulator's display,
 * then wait so that its event thread can act. They read the canvas's private commands by
 * reflection.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class MP3PlayerTest {

	static MP3Player midlet;
	static DisplayAccess display;
	static Displayable firstScreen;

	@BeforeClass
	public static void startEmulator() throws Exception {
		System.setProperty("java.awt.headless", "true");
		// The system class loader loads the MIDlet with the test's own MP3Player class, so the
		// cast below succeeds. "--rms memory" keeps record stores in memory.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "MP3Player" });
		midlet = (MP3Player) MIDletBridge.getCurrentMIDlet();
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		// The first screen is saved here because later tests replace the current screen.
		firstScreen = current();
	}

	// The emulator shows screens and hands on keys on its own event thread.
	static Displayable current() throws Exception {
		Thread.sleep(300);
		return display.getCurrent();
	}

	static void show(Displayable d) throws Exception {
		midlet.getDisplay().setCurrent(d);
		// Fails fast if the emulator did not switch to the requested screen.
		assertSame(d, current());
	}

	static void key(int keyCode) throws Exception {
		display.keyPressed(keyCode);
		// Reading the current screen only serves to wait for the key to be handled.
		current();
	}

	static MusicCanvas play(int track) throws Exception {
		List list = midlet.getLstPlayList();
		list.setSelectedIndex(track, true);
		// Sends the list's select command through the emulator, as a user choosing the entry
		// would, so MP3Player.commandAction runs.
		display.commandAction(List.SELECT_COMMAND, list);
		return (MusicCanvas) current();
	}

	static Command command(MusicCanvas canvas, String name) throws Exception {
		Field field = MusicCanvas.class.getDeclaredField(name);
		field.setAccessible(true);
		return (Command) field.get(canvas);
	}

	static Vector commands(MusicCanvas canvas) throws Exception {
		// Reflection reaches the emulator's non-public command vector, because MIDP offers no way
		// to list a Displayable's commands.
		Method method = Displayable.class.getDeclaredMethod("getCommands");
		method.setAccessible(true);
		return (Vector) method.invoke(canvas);
	}

	@Test
	public void startsOnSplashScreenThatAKeyDismisses() throws Exception {
		assertTrue(firstScreen instanceof SplashScreen);
		// The splash screen is shown again, because other tests may have run first and changed the
		// screen.
		show(firstScreen);
		key(0);
		assertSame(midlet.getLstPlayList(), current());
	}

	@Test
	public void splashScreenShowsPlaylistAfterThreeSeconds() throws Exception {
		show(new SplashScreen(midlet));
		// Waits 3500 ms, half a second past the three-second timeout, to leave room for the event
		// thread.
		Thread.sleep(3500);
		assertSame(midlet.getLstPlayList(), display.getCurrent());
	}

	@Test
	public void choosingATrackPlaysItAndPlaylistGoesBack() throws Exception {
		show(midlet.getLstPlayList());
		MusicCanvas canvas = play(0);
		Player first = MP3Player.player;
		assertNotNull(first);
		display.commandAction(command(canvas, "cmdPlayList"), canvas);
		assertSame(midlet.getLstPlayList(), current());
		play(1);
		assertNotNull(MP3Player.player);
		// A second selection closes the first player and creates a new one.
		assertNotSame(first, MP3Player.player);
	}

	@Test
	public void pauseGivesResumeAndResumeGivesPause() throws Exception {
		MusicCanvas canvas = play(0);
		Command pause = command(canvas, "cmdPause");
		Command resume = command(canvas, "cmdResume");
		// This holds only if playback started, since the pause command is added only after start
		// succeeds.
		assertTrue(commands(canvas).contains(pause));
		display.commandAction(pause, canvas);
		assertTrue(commands(canvas).contains(resume));
		assertFalse(commands(canvas).contains(pause));
		display.commandAction(resume, canvas);
		assertTrue(commands(canvas).contains(pause));
		assertFalse(commands(canvas).contains(resume));
	}

	@Test
	public void volumeStepsByFiveWithinZeroToHundred() throws Exception {
		MusicCanvas canvas = play(0);
		MP3Player.volumeLevel = 50;
		key(-1);
		assertEquals(55, MP3Player.volumeLevel);
		key(-2);
		assertEquals(50, MP3Player.volumeLevel);
		display.commandAction(command(canvas, "cmdUp"), canvas);
		assertEquals(55, MP3Player.volumeLevel);
		display.commandAction(command(canvas, "cmdDown"), canvas);
		assertEquals(50, MP3Player.volumeLevel);
		// At 98 a step up would give 103, past 100, so the level stays at 98. At 3 a step down
		// would give -2, so the level stays at 3.
		MP3Player.volumeLevel = 98;
		key(-1);
		assertEquals(98, MP3Player.volumeLevel);
		MP3Player.volumeLevel = 3;
		key(-2);
		assertEquals(3, MP3Player.volumeLevel);
		// With no volume control, keys must leave the level unchanged.
		MP3Player.volumeControl = null;
		key(-2);
		assertEquals(3, MP3Player.volumeLevel);
		// The level goes back to the default so that later tests start from 50.
		MP3Player.volumeLevel = 50;
	}
}
