/*
 * Describes a track whose equality and hash depend only on id; two tracks with null ids are equal
 * and both hash to 0.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

import android.text.TextUtils;

public final class SubtitleTrack
{
  public String id;

  public String name;

  public String language;

  public String uri;

  @Override
  public final boolean equals(final Object o)
  {
    if (o == null || !(o instanceof SubtitleTrack))
    {
      return false;
    }

    final SubtitleTrack other = (SubtitleTrack) o;
    return TextUtils.equals(id, other.id);
  }

  @Override
  public final int hashCode()
  {
    return (id != null ? id.hashCode() : 0);
  }
}
