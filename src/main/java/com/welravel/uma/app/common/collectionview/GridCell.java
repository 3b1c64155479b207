/*
 * Cell for a programme on a grid channel: the title comes from the ProgrammeItem, and the channel,
 * label and current genre are stored with it.
 */
package com.welravel.uma.app.common.collectionview;

import com.welravel.uma.app.common.collectionview.click.ItemClickListener;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.tvguide.handset.schedulelist.ProgrammeItem;
import com.welravel.uma.gridview.interfaces.GridChannel;

public final class GridCell extends BaseCell {

    public final String label;
    public ProgrammeItem model;
    public GridChannel gridSource;
    public ServiceGenre options;

    public GridCell(ProgrammeItem model,
                    GridChannel gridSource,
                    CellMetadata metadata,
                    String label,
                    ServiceGenre currentGenre,
                    ItemClickListener listener) {
        // The model must be non-null, because its title is read before any field is set.
        super(model.title);

        this.model = model;
        this.gridSource = gridSource;
        this.label = label;
        this.options = currentGenre;

        addSelectListener(listener);
        this.metadata = metadata;
    }

    @Override
    public final String getSubtitle() {
        // Returns the channel logo URL instead of the stored subtitle, so gridSource must be set
        // before this is called.
        return gridSource.getLogoUrl();
    }

    @Override
    public final boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
