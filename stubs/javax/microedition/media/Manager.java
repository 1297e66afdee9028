// Stand-in for the phone's media system: creates players that play through Java Sound.
package javax.microedition.media;

import java.io.InputStream;

public final class Manager {

	public static Player createPlayer(InputStream stream, String type) throws MediaException {
		return new ClipPlayer(stream);
	}
}
