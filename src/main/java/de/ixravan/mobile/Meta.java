/*
 * Serializable holder of player name, player version and screen width and height, implementing
 * StreamAdapter.Meta with plain getters and setters.
 */
package de.ixravan.mobile;

import java.io.Serializable;
import java.util.List;

public class Meta implements StreamAdapter.Meta, Serializable {
	private static final long serialVersionUID = 1L;
	
	String playerName=null;
	String playerVersion=null;
	int screenWidth;
	int screenHeight;
	
	public Meta(){
		
	}
	
	/**
	 * Stores the first two arguments as player name and player version, in that order.
	 */
	public Meta(String osversion, String device, int width, int height){
		playerName=osversion;
		playerVersion=device;
		screenWidth=width;
		screenHeight=height;
	}
	
	/**
	 * Expects at least four entries in order: two Strings, then two Integers; other types fail the
	 * casts, and a null size fails unboxing.
	 */
	public Meta(List metaData){
		playerName=(String)metaData.get(0);
		playerVersion=(String)metaData.get(1);
		screenWidth=(Integer)metaData.get(2);
		screenHeight=(Integer)metaData.get(3);
	}
	
	public void setPlayerName(String playername) {
		this.playerName = playername;
	}
	public String getPlayerName() {
		return playerName;
	}
	public void setPlayerVersion(String playerVersion) {
		this.playerVersion = playerVersion;
	}
	public String getPlayerVersion() {
		return playerVersion;
	}
	
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	
	public int getScreenWidth() {
		return screenWidth;
	}
	
	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
	
	public int getScreenHeight() {
		return screenHeight;
	}
}
