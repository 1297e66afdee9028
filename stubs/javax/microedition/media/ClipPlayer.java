// Stand-in for the phone's media system: decodes the stream with Java Sound (MP3 through mp3spi)
// into a Clip on the default sound device.
package javax.microedition.media;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

class ClipPlayer implements Player, VolumeControl {

	private InputStream stream;
	private Clip clip;

	ClipPlayer(InputStream stream) {
		this.stream = stream;
	}

	public void realize() throws MediaException {
		try {
			AudioInputStream in = AudioSystem.getAudioInputStream(new BufferedInputStream(stream));
			AudioFormat f = in.getFormat();
			AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, f.getSampleRate(), 16,
					f.getChannels(), f.getChannels() * 2, f.getSampleRate(), false);
			clip = AudioSystem.getClip();
			clip.open(AudioSystem.getAudioInputStream(pcm, in));
		} catch (Exception e) {
			throw new MediaException(e.toString());
		}
	}

	public void start() {
		clip.start();
	}

	public void stop() {
		clip.stop();
	}

	public void close() {
		clip.close();
	}

	public Control getControl(String type) {
		return "VolumeControl".equals(type) ? this : null;
	}

	public int setLevel(int level) {
		FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
		// Unlike MMAPI, which clamps the level to 0..100, this stub passes any level on and only
		// floors the decibel value at the gain minimum.
		gain.setValue(Math.max(gain.getMinimum(), (float) (20 * Math.log10(level / 100.0))));
		return level;
	}
}
