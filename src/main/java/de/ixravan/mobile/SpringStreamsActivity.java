/*
 * Base activity that shares one static SpringStreams sensor across all its instances, creating it
 * in onCreate and unloading it when the last instance is destroyed. Subclasses call track with a
 * player adapter to start a Stream, which is stopped when the activity stops or when a new track
 * begins. The sensor-backed getters and setters need onCreate to have created the sensor first.
 */
package de.ixravan.mobile;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public abstract class SpringStreamsActivity extends Activity {
	
	private static SpringStreams sensor;
	private Stream stream;
	private static int instances=0;
	private static String appName=null;
	private static String site=null;
	
	public SpringStreamsActivity(String site, String appName){
		if(site==null) throw new NullPointerException("parameter site may not be null");
		if(appName==null) throw new NullPointerException("parameter appName may not be null");
		// Only the first constructed instance sets the shared site and app name; later values are
		// ignored.
		if(SpringStreamsActivity.site==null)SpringStreamsActivity.site=site;
		if(SpringStreamsActivity.appName==null)SpringStreamsActivity.appName=appName;
		
	}
	
	private void init(){
		// Needs an application context; without one the sensor stays null.
		if(sensor==null && this.getApplicationContext()!=null){
			sensor=SpringStreams.getInstance(site,appName,this.getApplicationContext());
		}
	}

	public Stream getStream(){
		return stream;
	}
	
	public void setTimeout(int seconds){
		if(seconds<5)throw new IllegalArgumentException("timeout less than 5 seconds.");
		sensor.setTimeout(seconds);
	}
	
	public int getTimeout(){
		return sensor.getTimeout();
	}
	
	public void setSensorDebug(boolean debug){
		sensor.setDebug(debug);
	}
	
	/**
	 * enables or disables the sensor's offline mode
	 */
	public void setOfflineMode(boolean offline){
		sensor.setOfflineMode(offline);
	}
	
	/**
	 * 
	 * @return true if the sensor is in offline mode
	 */
	public boolean isOfflineMode(){
		return sensor.isOfflineMode();
	}
	
	
	public boolean isSensorDebug(){
		return sensor.isDebug();
	}
	
	/**
	 * stop/start tracking
	 */
	public void setTracking(boolean tracking){
		sensor.setTracking(tracking);
	}
	
	/**
	 * 
	 * @return true if tracking is currently enabled
	 */
	public boolean isTracking(){
		return sensor.isTracking();
	}
	
	public void track(StreamAdapter player, Map<String, Object>props){
		// Stops any previous stream, so each activity tracks at most one stream at a time.
		if(stream!=null){
			stream.stop();
			stream=null;
		}
		stream=sensor.track(player, props);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		init();
		instances++;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStop() {
		if(stream!=null){
			stream.stop();
			stream=null;
		}
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Counts live instances; the sensor is released only when the count falls to zero.
		instances--;
		if(instances<=0){
			sensor.unload();
			sensor=null;
			stream=null;
		}
		super.onDestroy();
	}
}
