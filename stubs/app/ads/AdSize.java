package app.ads;

/**
 * Stand-in for the ad service's banner size, which is not rebuilt here. Only the size that
 * ChalisaAudio asks for.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
