/*
 * Stand-in for com.solvolia.vgdrm.api.download.VGDrmHomeNetworkDownloader of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * The queue of transfers from a set-top box on the home network.
 */
package com.solvolia.vgdrm.api.download;

public interface VGDrmHomeNetworkDownloader extends VGDrmDownloader {
}
