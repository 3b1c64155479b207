package de.ixravan.mobile;

public interface StreamAdapter {
	/**
	 * return the current position/seconds that was played in your player
	 * @return seconds that has been played
	 */
	int getPosition();
	/**
	 * Duration, like position, is in seconds for VideoViewAdapter.
	 */
	int getDuration();
	int getWidth();
	int getHeight();
	Meta getMeta();
	
	public interface Meta {
		String getPlayerName();
		String getPlayerVersion();
		int getScreenWidth();
		int getScreenHeight();
	}
}
