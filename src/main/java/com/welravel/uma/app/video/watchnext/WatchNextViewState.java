/*
 * Plain holder for one render of the watch-next prompt, filled by WatchNextPresenter and read
 * field by field by WatchNextView.
 */
package com.welravel.uma.app.video.watchnext;

public final class WatchNextViewState
{
    /**
     * The "" defaults let a state with only its visibility set still be applied to the text views
     * and the image loader without nulls.
     */
    private String watchNextLabel = "";
    private String imageUrl = "";
    private String logoUrl = "";
    private String title = "";
    private String series = "";
    /**
     * -1 marks that no rating was set, which WatchNextView treats as leaving the drawable
     * unchanged. The presenter may store 0 here from its mapper.
     */
    private int ageRating = -1;

    /**
     * Defaults to false, so a state stays hidden unless setVisible(true) is called.
     */
    private boolean isVisible;

    public final boolean isVisible()
    {
        return isVisible;
    }

    public final void setVisible(boolean isVisible)
    {
        this.isVisible = isVisible;
    }

    public final String getWatchNextLabel()
    {
        return watchNextLabel;
    }

    public final void setWatchNextLabel(String watchNextLabel)
    {
        this.watchNextLabel = watchNextLabel;
    }

    public final String getImageUrl()
    {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public final String getLogoUrl()
    {
        return logoUrl;
    }

    public final void setLogoUrl(String logoUrl)
    {
        this.logoUrl = logoUrl;
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    public final String getSeries()
    {
        return series;
    }

    public final void setSeries(String series)
    {
        this.series = series;
    }

    public final int getAgeRating()
    {
        return ageRating;
    }

    public final void setAgeRating(int ageRating)
    {
        this.ageRating = ageRating;
    }
}
