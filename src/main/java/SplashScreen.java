/*
 * Shows a full-screen splash image picked by screen width. It then switches to the MP3Player
 * playlist after a key press, a tap or three seconds, whichever comes first. showNotify schedules
 * a one-shot CountDown on the timer, and dismiss cancels the timer before showing the playlist. A
 * cancelled Timer rejects new schedules, so a later showNotify only hits the caught
 * IllegalStateException.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class SplashScreen extends Canvas {

	private MP3Player mp3Player;
	private Timer timer = new Timer();

	public SplashScreen(MP3Player mp3Player) {
		this.mp3Player = mp3Player;
		setFullScreenMode(true);
	}

	protected void keyPressed(int keyCode) {
		dismiss();
	}

	protected void paint(Graphics g) {
		g.setColor(228, 117, 26);

		g.fillRect(0, 0, getWidth(), getHeight());
		// pick the splash image matching the screen width
		if(getWidth()<150){
			g.drawImage(mp3Player.getImage("Splash Screen_128x160"), getWidth() / 2, getHeight() / 2,
				Graphics.VCENTER | Graphics.HCENTER);
		}else if(getWidth()<220){		
			g.drawImage(mp3Player.getImage("Splash Screen_208x208"), getWidth() / 2, getHeight() / 2,
				Graphics.VCENTER | Graphics.HCENTER);
		}else if(getWidth()<290){
			g.drawImage(mp3Player.getImage("Splash Screen_240x320"), getWidth() / 2, getHeight() / 2,
				Graphics.VCENTER | Graphics.HCENTER);
		}else{
			g.drawImage(mp3Player.getImage("Splash Screen_320x480"), getWidth() / 2, getHeight() / 2,
				Graphics.VCENTER | Graphics.HCENTER);
		}

	}

	protected void pointerPressed(int x, int y) {
		dismiss();
	}

	protected void showNotify() {
		try {
			// Fires once after 3000 ms and calls dismiss unless the user dismissed first.
			timer.schedule(new CountDown(this), 3000L);
		}
		catch (IllegalStateException e) {
		}
	}

	private void dismiss() {

		// dismiss also runs from CountDown.run. When cancel is called inside a task, that running
		// task is the last one the timer executes.
		timer.cancel();

		mp3Player.getDisplay().setCurrent(mp3Player.getLstPlayList());
	}

	private static class CountDown extends TimerTask {

		final SplashScreen screen;

		private CountDown(SplashScreen splashScreen) {
			screen = splashScreen;
		}

		public void run() {
			screen.dismiss();
		}
	}
}
