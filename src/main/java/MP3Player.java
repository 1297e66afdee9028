/*
 * Plays MP3 tracks bundled as resources, chosen from a fixed two-entry playlist. startApp shows a
 * splash screen. Choosing a list entry closes any current player, then plays "/<name>.mp3" at the
 * shared volume level and shows the music canvas. The player, its volume control and the level are
 * static fields that the test also reads and sets.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class MP3Player extends MIDlet implements CommandListener {

	static Player player = null;
	static VolumeControl volumeControl = null;
	static int volumeLevel = 50;
	private String[] tracks = { "Track 1", "Track 2" };
	/**
	 * IMPLICIT makes choosing an entry fire a command to commandAction, which reads the selected
	 * index to pick the track name.
	 */
	private List lstPlayList = new List("Playlist", List.IMPLICIT, tracks, null);
	private MusicCanvas musicCanvas = new MusicCanvas(lstPlayList, this);
	private boolean started = false;

	public MP3Player() {
		lstPlayList.setCommandListener(this);
	}

	public Display getDisplay() {
		return Display.getDisplay(this);
	}

	public List getLstPlayList() {
		return lstPlayList;
	}

	public Image getImage(String name) {
		try {
			// Any failure to load "/<name>.png" gives null, so callers must cope with a missing
			// image.
			return Image.createImage("/" + name + ".png");
		} catch (Exception e) {
			return null;
		}
	}

	protected void startApp() {
		// MIDP calls startApp again after a pause, so the flag limits the splash screen to the
		// first start.
		if (!started) {
			started = true;
			getDisplay().setCurrent(new SplashScreen(this));
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		if (player != null) {
			player.close();
		}
	}

	public void commandAction(Command c, Displayable d) {
		String name = tracks[lstPlayList.getSelectedIndex()];
		if (player != null) {
			player.close();
			player = null;
			volumeControl = null;
		}
		musicCanvas.removeResumeCommand();
		musicCanvas.removePauseCommand();
		try {
			// The path comes from the track name, so "Track 1" gives "/Track 1.mp3".
			Player p = Manager.createPlayer(getClass().getResourceAsStream("/" + name + ".mp3"), "audio/mpeg");
			p.realize();
			VolumeControl vc = (VolumeControl) p.getControl("VolumeControl");
			vc.setLevel(volumeLevel);
			p.start();
			// The statics and the pause command are set only after start succeeds. On any failure
			// the exception is dropped, player and volumeControl stay null, and the canvas still
			// shows the track name, with no pause command.
			player = p;
			volumeControl = vc;
			musicCanvas.addPauseCommand();
		} catch (Exception e) {
		}
		musicCanvas.setCurrentPlaying(name);
		getDisplay().setCurrent(musicCanvas);
	}
}
