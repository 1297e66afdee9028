/*
 * Draws a now-playing screen and turns key presses and menu commands into volume changes, pause or
 * resume, and a return to the parent screen. The player, the volume control and the volume level
 * are static fields of MP3Player, so this canvas reads and writes state it shares with that class.
 * The constructor adds neither Pause nor Resume. Callers set which one is shown through the add
 * and remove methods at the end, and commandAction swaps the two after a successful stop or start.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Canvas shown while a track is playing; lets the user change the volume,
 * pause/resume playback and go back to the playlist.
 */
public class MusicCanvas extends Canvas implements CommandListener {

	Displayable parent = null;
	MIDlet midlet = null;
	private String strCurrentPlaying = "";
	private Command cmdDown = new Command("Down", Command.ITEM, 4);
	private Command cmdUp = new Command("Up", Command.ITEM, 3);
	private Command cmdPause = new Command("Pause", Command.ITEM, 2);
	private Command cmdResume = new Command("Resume", Command.ITEM, 2);
	private Command cmdPlayList = new Command(" Playlist", Command.BACK, 1);

	public MusicCanvas(Displayable parent, MIDlet midlet) {
		this.parent = parent;
		this.midlet = midlet;
		setTitle("Playing");
		addCommand(cmdUp);
		addCommand(cmdDown);
		addCommand(cmdPlayList);
		setCommandListener(this);
	}

	protected void paint(Graphics g) {
		g.setColor(253, 154, 47);
		g.fillRect(0, 0, getWidth(), getHeight());
		Font f = g.getFont();
		g.setColor(0, 0, 0);
		g.drawString(" " + strCurrentPlaying, 0, 0, Graphics.TOP
				| Graphics.LEFT);

		// The cast needs the midlet to be an MP3Player. Any exception from the cast or the image
		// lookup is swallowed, so the text is still drawn without the background image.
		try {
			g.drawImage(((MP3Player) midlet).getImage("wall"), (getWidth() / 2),
					(getHeight() / 2), Graphics.VCENTER | Graphics.HCENTER);
		} catch (Exception e) {
		}
		// This line is placed one font height plus 5 pixels above the bottom edge, so it sits
		// above the hint line that is anchored at the very bottom.
		g.drawString("Volume: " + MP3Player.volumeLevel + "%", getWidth(),
				getHeight() - (f.getHeight() + 5), Graphics.RIGHT
						| Graphics.BOTTOM);
		g.drawString("Up/Down: Inc/Dec. Vol.", getWidth(), getHeight(),
				Graphics.RIGHT | Graphics.BOTTOM);
	}

	protected void keyPressed(int keycode) {
		// raw key codes -1 / -2: up / down navigation keys
		if (keycode == -1)
		{
			adjustvolume(5);
			repaint();
		} else if (keycode == -2)
		{
			adjustvolume(-5);
			repaint();
		}
	}

	/**
	 * Applies the step only if the new level stays within 0 to 100. For example, at 95 a step of
	 * +5 gives 100 and is applied, but a further +5 gives 105 and is ignored. Nothing changes when
	 * no volume control exists.
	 */
	private void adjustvolume(int step) {
		if (MP3Player.volumeControl != null) {
			int vol = step + MP3Player.volumeLevel;
			if (vol >= 0 && vol <= 100) {
				MP3Player.volumeLevel = vol;
				MP3Player.volumeControl.setLevel(MP3Player.volumeLevel);
				repaint();
			}
		}
	}

	public void commandAction(Command c, Displayable d) {
		if (c == cmdUp) {
			adjustvolume(5);
			repaint();
		} else if (c == cmdDown) {
			adjustvolume(-5);
			repaint();
		}

		else if (c == cmdPause) {
			if (MP3Player.player != null) {
				try {
					// The commands are swapped only after stop returns. If stop throws, Pause
					// stays in the menu.
					MP3Player.player.stop();
					removeCommand(cmdPause);
					addCommand(cmdResume);
				}

				catch (Exception e) {

				}
			}
		} else if (c == cmdResume) {
			if (MP3Player.player != null) {
				try {
					MP3Player.player.start();
					removeCommand(cmdResume);
					addCommand(cmdPause);
				}

				catch (Exception e) {

				}
			}
		}

		else if (c == cmdPlayList) {
			Display.getDisplay(midlet).setCurrent(parent);
		} else {
			// This catches any other command whose label is exactly "Playlist" and also shows the
			// parent screen.
			if (c.getLabel().equals("Playlist")) {
				Display.getDisplay(midlet).setCurrent(parent);
			}
		}
	}

	/**
	 * The text is kept for paint, which draws it at the top-left. Calling repaint here makes it
	 * appear right away.
	 */
	void setCurrentPlaying(String playing) {
		this.strCurrentPlaying = playing;
		repaint();
	}

	/**
	 * Lets the owning code choose between Pause and Resume, for example when playback starts or
	 * ends outside this canvas.
	 */
	public void removePauseCommand() {
		this.removeCommand(cmdPause);
	}

	public void removeResumeCommand() {
		this.removeCommand(cmdResume);
	}

	public void addPauseCommand() {
		this.addCommand(cmdPause);
	}
}
