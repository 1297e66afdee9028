// Stand-in for the phone's media system: a player's volume, 0..100.
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VolumeControl extends Control {

	int setLevel(int level);
}
