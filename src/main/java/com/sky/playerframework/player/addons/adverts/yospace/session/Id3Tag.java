/*
 * valueOf turns a tag id into its constant; any other text throws.
 */
package com.sky.playerframework.player.addons.adverts.yospace.session;

/**
 * The ID3 tags in which a Velnodex stream carries its advert metadata.
 */
public enum Id3Tag {
    YMID,
    YSEQ,
    YTYP,
    YDUR
}
