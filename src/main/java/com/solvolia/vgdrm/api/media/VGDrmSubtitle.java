package com.solvolia.vgdrm.api.media;

import java.io.Serializable;

/**
 * The {@link VGDrmSubtitle } interface is used  for storing and providing subtitle 
 * data received from the ViewingEngine in cases where the content was decrypted by 
 * the hardware and in cases where the content was decrypted digitally (content is available). 
 * 
 * An application can query the {@link VGDrmSubtitle } object for information
 * it may need about the subtitle, including subtitle type and data.<br/>
 *
 * It is the responsibility of the application to render the queried subtitle data.
 *
 * 
 */

public interface VGDrmSubtitle extends Serializable {

	/**
     * Subtitle available broadcast intent category. <br/>
     * An application that wants to register for subtitle data notification must
     * register a {@link BroadcastReceiver } with the below specified intent &
     * category.<br/>
     * Registering for this category is done via {@link LocalBroadcastManager }.
     * The corresponding action name is VGDRM_ACTION_NOTIFCATION.
     * 
     */
    public final static String VGDRM_CATEGORY_SUBTITLE_ARRIVAL = "com.solvolia.vgdrm.media.category.VGDRM_CATEGORY_SUBTITLE_ARRIVAL";
    
    
    /**
	 * Subtitle data key. <br/>
	 * The subtitle data is a serializable {@link VGDrmSubtitle }
	 * object and will be transferred via the {@link Intent#getExtras() }.<br/>
	 * When sending a broadcast via {@link LocalBroadcastManager } in the
	 * {@link VGDrmViewingSession }, the serializable object will be inserted
	 * into an intent using this extra name.<br/>
	 * The corresponding object must be retrieved in the
	 * {@link BroadcastReceiver } using the {@link Intent#getExtras() } method
	 * with this extra name.
	 */
	public final static String VGDRM_EXTRA_SUBTITLE_OBJECT = "vgdrmExtraSubtitleObject";  
    
    /**
	 * The <code> VGDrmSubtitleType </code> enum holds all the possible subtitle
	 * types.
	 */
	public enum VGDrmSubtitleType {

		/**
		 * WebVTT text tracks
		 */
		VGDRM_SUBTITLE_TYPE_WEBVTT(0),

		/**
		 * SMPTE timed text
		 */
		VGDRM_SUBTITLE_TYPE_SMPTETT(1),

		/**
		 * Unknown type
		 */
		VGDRM_SUBTITLE_TYPE_UNKNOWN(-1);

		/**
		 * VGDRM_SUBTITLE_TYPE_UNKNOWN uses -1, so a code read back may be negative and must not be
		 * used as an array index.
		 */
		private int value;

		private VGDrmSubtitleType(int i) {
			this.value = i;
		}

		/**
		 * Returns the fixed code, which is independent of the declaration order of the constants.
		 */
		public final int getValue() {
			return value;
		}
	}
	
	
    /**
     * 
     * Returns the corresponding {@link VGDrmViewingSession }.
     * 
     * @return the corresponding {@link VGDrmViewingSession }.
     */
    public abstract VGDrmViewingSession getViewingSession();
    
    /**
     * 
	 * @return the data of the subtitle.
     */
    public abstract byte[] getSubtitleData();

    /**
     * 
	 * @return the type of the subtitle as defined in {@link VGDrmSubtitleType }
     */
    public abstract VGDrmSubtitleType getSubtitleType();
    
    /**
     * 
	 * @return the presentation time stamp of the subtitle.
     */
    public abstract String getSubtitleTimeStamp();

}
