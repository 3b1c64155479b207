/*
 * Adapts an Android VideoView to StreamAdapter through a weak reference, so the adapter does not
 * keep the view alive; once the view is collected, every size and position reads as 0.
 */
package de.ixravan.mobile;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

public class VideoViewAdapter implements StreamAdapter {
	private WeakReference<VideoView> videoViewWeakReference;
	
	public VideoViewAdapter(VideoView videoView){
		if(videoView==null)throw new NullPointerException("videoView may not be null");
		videoViewWeakReference=new WeakReference<VideoView>(videoView);
	}
	
	@Override
	public StreamAdapter.Meta getMeta() {
		// Each call builds a new Meta that reads the screen size live from the view's window
		// manager and reports the Android release as the player version.
		return new StreamAdapter.Meta() {
			
			@Override
			public int getScreenWidth() {
				return videoViewWeakReference.get()!=null ? ((WindowManager)videoViewWeakReference.get().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() : 0;
			}
			
			@Override
			public int getScreenHeight() {
				return videoViewWeakReference.get()!=null ? ((WindowManager)videoViewWeakReference.get().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() : 0;
			}
			
			@Override
			public String getPlayerVersion() {
				return Build.VERSION.RELEASE;
			}
			
			@Override
			public String getPlayerName() {
				return "android.widget.VideoView";
			}
		};
	}
	

	@Override
	public int getPosition() {
		VideoView videoView=videoViewWeakReference.get();
		// Rounds milliseconds to whole seconds: 1499 ms gives 1, 1500 ms gives 2.
		return videoView!=null ? (int) Math.round(videoView.getCurrentPosition()/1000d) : 0;
	}

	@Override
	public int getDuration() {
		VideoView videoView=videoViewWeakReference.get();
		// Same rounding as getPosition, giving seconds.
		return videoView!=null ? (int) Math.round(videoView.getDuration()/1000d) : 0;
	}

	@Override
	public int getWidth() {
		VideoView videoView=videoViewWeakReference.get();
		// View size in pixels, unlike the screen size reported in Meta.
		return videoView!=null ? videoView.getWidth() : 0;
	}

	@Override
	public int getHeight() {
		VideoView videoView=videoViewWeakReference.get();
		return videoView!=null ? videoView.getHeight() : 0;
	}

}
