package com.solvolia.vgdrm.api.media;

import java.io.Serializable;

/**
 * The <code> VGDrmWatermarkInfo </code> interface is used for retrieving
 * watermark information data.<br/>
 * An application can query the <code> VGDrmWatermarkInfo </code> object for
 * watermark information it may need, including watermark data, alpha value and
 * image size.<br/>
 * The application can draw the watermark image in a predefined view over the
 * streamed area.
 * 
 * The action determines whether a watermark is actually not set or new overlaid
 * information should be shown on to the current displayed media.<br/>
 * 
 * Given the watermark information, it is the responsibility of the application
 * to render the watermark data (where applicable) or to act upon 'watermark
 * action' regardless of watermark data.
 * 
 * 
 */

public interface VGDrmWaterMarkInfo extends Serializable {

    /**
     * An enumeration containing the watermark actions.
     * 
     */
    public static enum VGDrmAction {

	/**
	 * Unknown watermark action.
	 */
	VGDRM_UNKNOWN(-1),

	/**
	 * Indicates that the application should show a watermark according to the
	 * information supplied along with the watermark.
	 */
	VGDRM_SHOW(1),

	/**
	 * Indicates to the application that it should remove the currently
	 * displayed watermark from the media, if such is present.
	 */
	VGDRM_REMOVE(2);

	/**
	 * Codes are not contiguous: -1, 1 and 2, with no action for 0.
	 */
	private int action;

	private VGDrmAction(int action) {
	    this.action = action;
	}

	/**
	 * Gets the value associated with an enum component.
	 * 
	 * @return The action used in the application logic.
	 */
	public final int getValue() {
	    // Returns the fixed action code rather than ordinal(), so VGDRM_SHOW gives 1, not 1 by
	    // position.
	    return action;
	}

	/**
	 * Gets the name of the enum component.
	 * 
	 * @return The name of the enum component.
	 */
	@Override
	public final String toString() {
	    // Returns the bare constant name without the code, unlike the toString of the HTTP enums.
	    return name();
	}

	/**
	 * Returns an enum component based on the value used in the application
	 * logic.
	 * 
	 * @return The enum component based on the action used in the application
	 *         logic, or null if there is none.
	 */
	public final static VGDrmAction getVGDrmActionEnumByAction(int action) {
	    // Stays null when no constant matches, so a caller passing 0 or any code other than -1, 1
	    // or 2 gets null back, not VGDRM_UNKNOWN.
	    VGDrmAction vgdrmAction = null;
	    for (VGDrmAction curVGDrmAction : VGDrmAction.values()) {
		if (curVGDrmAction.action == action) {
		    vgdrmAction = curVGDrmAction;
		    // Codes are unique, so the first match is the only match.
		    break;
		}
	    }
	    return vgdrmAction;
	}
    }

    /**
     * VGDrm Water mark information available broadcast. <br/>
     * An application that wants to register for watermark information must
     * register a {@link BroadcastReceiver } with the corresponding intent
     * category.<br/>
     * Registering for this category is done via {@link LocalBroadcastManager }.
     */
    public final static String VGDRM_CATEGORY_WATER_MARK_INFO_AVAILABLE = "com.solvolia.vgdrm.media.category.VGDRM_CATEGORY_WATER_MARK_INFO_AVAILABLE";

    /**
     * Watermark action key. <br/>
     * Extra name under which the watermark action is transferred.
     */
    public final static String VGDRM_EXTRA_WATER_MARK_ACTION = "vgdrmExtraWaterMarkAction";

    /**
     * Watermark information object key. <br/>
     * The watermark information is a serializable {@link VGDrmWaterMarkInfo }
     * object and will be transferred via the {@link Intent#getExtras() }.<br/>
     * When sending a broadcast via {@link LocalBroadcastManager } in the
     * {@link VGDrmViewingSession }, the serializable object will be inserted
     * into an intent using this extra name.<br/>
     * The corresponding object must be retrieved in the
     * {@link BroadcastReceiver } using the {@link Intent#getExtras() } method
     * with this extra name.
     */
    public final static String VGDRM_EXTRA_WATER_MARK_INFORMATION = "vgdrmExtraWaterMarkInformation";

    /**
     * Returns the corresponding {@link VGDrmViewingSession }.
     * 
     * @return The corresponding {@link VGDrmViewingSession }.
     */
    VGDrmViewingSession getViewingSession();

    /**
     * Returns the alpha value that should be used for presenting the watermark.
     * 
     * @return The alpha value that should be used for presenting the
     *         watermark.
     * @throws VGDrmWaterMarkException
     */
    int getAlpha() throws VGDrmWaterMarkException;

    /**
     * 
     * Returns the height of the watermark image in pixels.
     * 
     * @return The height of the watermark image in pixels.
     * @throws VGDrmWaterMarkException
     */
    int getImageHeight() throws VGDrmWaterMarkException;

    /**
     * 
     * Returns the width of the watermark image in pixels.
     * 
     * @return The width of the watermark image in pixels.
     * @throws VGDrmWaterMarkException
     */
    int getImageWidth() throws VGDrmWaterMarkException;

    /**
     * Returns the image of the watermark.
     * <p>
     * Before calling this method the application must make sure it can handle
     * significant allocation of memory.
     * </p>
     * 
     * @return The watermark image.
     * @throws VGDrmWaterMarkException
     */
    byte[] getImage() throws VGDrmWaterMarkException;

}
