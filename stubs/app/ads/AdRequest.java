package app.ads;

/**
 * Stand-in for the ad service's request, which is not rebuilt here: it carries nothing and asks
 * no server.
 */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
