/*
 * Carries one watermark instruction for a viewing session: the action plus, for a show action, the
 * image bytes, height, width and alpha. Each image getter returns its value only when the action
 * is VGDRM_SHOW and otherwise throws VGDrmWaterMarkException, so readers must know the action
 * before reading the image.
 */
package com.solvolia.vgdrm.impl.media;

import com.solvolia.vgdrm.api.media.VGDrmViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmWaterMarkException;
import com.solvolia.vgdrm.api.media.VGDrmWaterMarkInfo;

public class VGDrmWaterMarkInfoImpl implements VGDrmWaterMarkInfo
{
    private static final String CLASS_NAME = VGDrmWaterMarkInfoImpl.class.getSimpleName();

    private VGDrmViewingSession viewingSession;

    private VGDrmAction wmAction;

    // Members for water mark show
    private byte[] wmImage;
    
    private int wmImageHeight;
    
    private int wmImageWidth;
    
    private int wmImageAlpha;
    
    /**
     * Leaves the action null, so every image getter on such an object throws.
     */
    public VGDrmWaterMarkInfoImpl(VGDrmViewingSession viewingSession)
    {
        this.viewingSession = viewingSession;
    }

    public VGDrmWaterMarkInfoImpl(VGDrmViewingSession viewingSession,VGDrmAction wmAction, byte[] wmImage , int wmImageHeight , int wmImageWidth , int wmImageAlpha)
    {
        this.viewingSession = viewingSession;
        this.wmAction       = wmAction;
        // The array is stored as given, not copied, and getImage returns that same reference.
        this.wmImage        = wmImage;
        this.wmImageHeight  = wmImageHeight;
        this.wmImageWidth   = wmImageWidth;
        this.wmImageAlpha   = wmImageAlpha;

    }

    @Override
    public byte[] getImage() throws VGDrmWaterMarkException
    {
        // Example: with action VGDRM_SHOW this returns the stored bytes; with any other action, or
        // a null action, the exception is thrown before the field is read.
        if(this.wmAction != VGDrmAction.VGDRM_SHOW)
        {
           throwWaterMarkException("getImage called for wrong action (it should be called only when action is VGDRM_SHOW)");
        }
        return wmImage;
    }

    @Override
    public int getImageHeight() throws VGDrmWaterMarkException
    {
        if(this.wmAction != VGDrmAction.VGDRM_SHOW)
        {
           throwWaterMarkException("getImageHeight called for wrong action (it should be called only when action is VGDRM_SHOW)");
        }
        return wmImageHeight;
    }

    @Override
    public int getImageWidth() throws VGDrmWaterMarkException
    {
        if(this.wmAction != VGDrmAction.VGDRM_SHOW)
        {
           throwWaterMarkException("getImageWidth called for wrong action (it should be called only when action is VGDRM_SHOW)");
        }
        return wmImageWidth;
    }

    @Override
    public int getAlpha()    throws VGDrmWaterMarkException
    {
        if(this.wmAction != VGDrmAction.VGDRM_SHOW)
        {
           throwWaterMarkException("getAlpha called for wrong action (it should be called only when action is VGDRM_SHOW)");
        }
        return wmImageAlpha;
    }

    @Override
    public VGDrmViewingSession getViewingSession()
    {
        return viewingSession;
    }
    /**
     * Always throws VGDrmWaterMarkException with code 0 and the given message; being protected, it
     * can be overridden by a subclass.
     */
    protected void throwWaterMarkException(String msg)
    {
        throw new VGDrmWaterMarkException(0, msg);
    }
}
