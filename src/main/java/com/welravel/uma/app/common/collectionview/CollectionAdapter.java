/*
 * Binds the cells of a CollectionModel to RecyclerView holders, using each cell's layout resource
 * id as its view type, so one id decides both the inflated layout and the holder class. After
 * setHeaderHero has been called it also drives a HeaderFadeController. At creation, the hero
 * header's height is matched to a cached height for the basic cell layout; binding posts image
 * clear and load work to the controller's handler; attach and detach give the controller its
 * sticky view, padding view and trailing spacer. spanWidth, spanHeight, branding and padding are
 * read when holders are created or bound, so they must be set first.
 */
package com.welravel.uma.app.common.collectionview;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.images.ProgrammeImageData;
import com.welravel.uma.utils.ImageUrlResolver;
import com.welravel.uma.utils.Strings;

/**
 * View adapter wrapping a {@link com.welravel.uma.app.common.collectionview.CollectionModel CollectionModel}
 */
public final class CollectionAdapter extends RecyclerView.Adapter<CellViewHolder> {
	private CollectionModel itemProvider;
	/**
	 * Passed to the HeaderFadeController that setHeaderHero creates.
	 */
	TopMarginSetter cellSizer;
	private NavigatorHolder cellDependencies;
	protected ImageUrlFactory imageLoader;
	CellLayout.Orientation orientation;
	int padding;
	/**
	 * Null until setHeaderHero is called; every hero step in create, bind, attach and detach is
	 * skipped while it is null.
	 */
	HeaderFadeController heroHelper;
	/**
	 * The most recently created hero header, kept until the next basic cell is created so its
	 * height can be matched to that cell's layout.
	 */
	private View heroHeaderView;

	ApplicationBranding branding;
	private ConfigurationProvider featureProvider;
	private android.support.v4.app.FragmentManager fragmentManager;
	/**
	 * Given to programme holders only when they are created, so holders made before a later
	 * setSpanSize call keep the old size.
	 */
	private int spanWidth;
	private int spanHeight;
	/**
	 * Set once the first basic cell attaches in hero mode, so only that cell becomes the
	 * controller's padding view.
	 */
	private boolean heroBound;
	/**
	 * The trailing spacer cell and its holder recorded at bind time; they reach the controller
	 * only when that last spacer attaches.
	 */
	private EmptyCell pendingHeader;
	private SpaceViewHolder pendingHolder;
	int horizontalPadding;

	/**
	 * Leaves fragmentManager null; the public constructor sets it afterwards.
	 */
	private CollectionAdapter(CollectionModel itemProvider, NavigatorHolder container,
	                         ImageUrlFactory imageLoader, TopMarginSetter cellSizer,
	                         int padding, ConfigurationProvider featureProvider) {
		this.itemProvider = itemProvider;
		this.cellDependencies = container;
		this.imageLoader = imageLoader;
		this.cellSizer = cellSizer;
		this.padding = padding;
		this.featureProvider = featureProvider;
	}

	public CollectionAdapter(CollectionModel itemProvider, NavigatorHolder cellDependencies,
	                         ImageUrlFactory imageLoader, TopMarginSetter cellSizer,
	                         int padding, ConfigurationProvider featureProvider,
	                         android.support.v4.app.FragmentManager fragmentManager) {
		this(itemProvider, cellDependencies, imageLoader, cellSizer, padding, featureProvider);
		this.fragmentManager = fragmentManager;
	}

	@Override
	public int getItemViewType(int position) {
		// The layout id serves as the view type, so onCreateViewHolder can inflate it directly.
		return itemProvider.getLayoutResId(position);
	}

	@Override
	public int getItemCount() {
		return itemProvider.cells.size();
	}

	@Override
	public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View itemView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(viewType, parent, false);

		if (viewType == R.layout.collection_cell_hero_header) {
			if (heroHelper != null) { // Only performed if hero mode is enabled
				heroHeaderView = itemView;
			}
		} else if (viewType == R.layout.collection_cell_basic_landscape || viewType == R.layout.collection_cell_basic_portrait) {
			if (heroHeaderView != null) {
				// When the cached height is zero the header keeps its inflated height. The
				// reference is dropped either way, so only the first basic cell created after a
				// hero header resizes it.
				final int heroHeight = HeaderFadeController.getCachedHeight(viewType);
				// Match hero header to the cell height
				if (heroHeight != 0) {
					GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) heroHeaderView.getLayoutParams();
					params.height = heroHeight;
					heroHeaderView.setLayoutParams(params);
				}
				heroHeaderView = null;
			}
		}

		final CellViewHolder res;
		final NavigatorHolder dependencies = cellDependencies;
		final int spanWidth = this.spanWidth;
		final int spanHeight = this.spanHeight;
		// Read on every creation, so a configuration change affects only holders created
		// afterwards.
		final FeaturesConfiguration features = featureProvider.getConfiguration().mFeaturesConfiguration;
		final android.support.v4.app.FragmentManager fragmentManager = this.fragmentManager;

		if (viewType == R.layout.collection_cell_empty_header) {
			res = new SpaceViewHolder(itemView, dependencies.navigator);
		} else if (viewType == R.layout.collection_cell_header) {
			res = new HeaderViewHolder(itemView, dependencies.navigator);
		} else if (viewType == R.layout.collection_cell_sub_header) {
			res = new HeaderViewHolder(itemView, dependencies.navigator);
		} else if (viewType == R.layout.collection_cell_basic_landscape) {
			res = new ProgrammeViewHolder<>(itemView, dependencies.navigator,
					spanWidth, spanHeight);
		} else if (viewType == R.layout.collection_cell_basic_portrait) {
			res = new ProgrammeViewHolder<>(itemView, dependencies.navigator,
					spanWidth, spanHeight);
		} else if (viewType == R.layout.collection_cell_detail_landscape) {
			res = new DetailedCellViewHolder(itemView, dependencies.navigator,
					features.subtitlesConfiguration.isEnabled(),
					fragmentManager);
		} else if (viewType == R.layout.collection_cell_simple_list) {
			res = new ScheduleCellViewHolder(itemView, dependencies.navigator);
		} else if (viewType == R.layout.collection_cell_hero_header) {
			res = new ProgrammeCellViewHolder(itemView, dependencies.navigator);
		} else if (viewType == R.layout.collection_cell_basic_metadata_landscape) {
			res = new SeasonEpisodeViewHolder(itemView, dependencies.navigator, spanWidth, spanHeight);
		} else {
			// Any layout id not listed above returns a null holder, so every layout the model
			// reports must appear in this chain.
			res = null;
		}
		return res;
	}

	@Override
	public void onBindViewHolder(CellViewHolder holder, int position) {
		// Branding is applied before the cell data on every bind, so a reused holder always gets
		// the current branding.
		holder.setBranding(branding);

		final CollectionCell item = getItem(position);

		final CellMetadata metadata;
		final int layout;

		layout = itemProvider.getLayoutResId(position);

		if (item instanceof ActionCell) {
			HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
			final ActionCell actionCell = (ActionCell) item;
			final String text = actionCell.title;

			if (headerHolder.headerText != null) {
				headerHolder.headerText.setText(text);
				headerHolder.headerText.setContentDescription(headerHolder.headerText.getContext().getResources().getString(R.string.cd_headings_format, text));
			}
			// badgeCount is used here as a drawable resource id, with -1 meaning the logo is
			// hidden.
			if (actionCell.badgeCount == -1) {
				headerHolder.headerLogo.setVisibility(View.GONE);
			} else {
				headerHolder.headerLogo.setVisibility(View.VISIBLE);
				headerHolder.headerLogo.setImageResource(actionCell.badgeCount);
			}
			final String subHeaderText = actionCell.subtitle2;
			final String linkText = actionCell.secondaryLabel;
			final View.OnClickListener listener = actionCell.clickListener;

			if (headerHolder.headerLink != null) {
				// The link is shown only when subtitle2 has text; its content description comes
				// from secondaryLabel.
				if (Strings.isNullOrEmpty(subHeaderText)) {
					headerHolder.headerLink.setVisibility(View.GONE);
				} else {
					headerHolder.headerLink.setVisibility(View.VISIBLE);
					headerHolder.headerLink.setText(subHeaderText);
					headerHolder.headerLink.setContentDescription(linkText);

					// A null listener leaves any listener set by an earlier bind of this reused
					// view in place.
					if (listener != null) {
						headerHolder.headerLink.setOnClickListener(listener);
					}
				}
			}
			// Only the left padding is replaced, with horizontalPadding; the other sides keep
			// their current values.
			holder.itemView.setPadding(horizontalPadding, holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
		} else {
			//wrapping of set cell data will be performed in the view holder implementation
			if (item instanceof EmptyCell) {
				SpaceViewHolder spaceViewHolder = (SpaceViewHolder)holder;
				final EmptyCell cell = (EmptyCell) item;
				// The spacer height comes from the cell's index field.
				spaceViewHolder.setHeight(cell.index);
				// A spacer is recorded as pending only when it is the last item, hero mode is on
				// and its position is above 1. Binding any other spacer clears the pending pair.
				boolean isLast = isLastItem(position) && heroHelper != null && position > 1;
				if (isLast && isLast) {
					pendingHeader = cell;
					pendingHolder = spaceViewHolder;
				} else {
					pendingHeader = null;
					pendingHolder = null;
				}
			} else  {
				holder.setCell(item);
				if (item instanceof BaseCell) {
					// Metadata is taken only from BaseCell items; other cells are handed to the
					// holder but get no image work.
					metadata = item.getMetadata();
				}
				else {
					metadata = null;
				}
				if (metadata != null) {
					if (layout == R.layout.collection_cell_hero_header) {
						final ProgrammeCellViewHolder heroViewHolder = (ProgrammeCellViewHolder) holder;
						// Hero images are resolved with the last flag true, basic cells with
						// false.
						final ProgrammeImageData resource = ImageUrlResolver.resolveImage(metadata, imageLoader, orientation, true);
						if (heroHelper != null) {
							final HeaderFadeController helper = heroHelper;
							// Reset first, so a hero cell that is not a ProgrammeCell leaves the
							// controller without a programme cell.
							helper.programmeCell = null;
							if (item instanceof ProgrammeCell) {
								helper.programmeCell = (ProgrammeCell) item;

								if (helper.imageView != null) {
									// Clearing and loading are posted rather than run here, so
									// they happen after binding returns, in posting order on the
									// handler's thread; the clear therefore runs before the load.
									helper.handler.post(new Runnable() {
										@Override
										public void run() {
											new ClearHeaderImageRunnable(helper).run();
										}
									});
								}
							}

							if (helper.imageView != null && resource != null) {
								helper.handler.post(new Runnable() {
									@Override
									public void run() {
										new LoadHeaderImageRunnable(helper, resource).run();
									}
								});
							}
						}
						if (heroViewHolder.logoImage != null && resource != null) {
							UmaApplicationBase.getInstance().getPicasso()
									.load(resource.channelLogoUrl).into(heroViewHolder.logoImage, null);
						}
						heroViewHolder.itemView.setPadding(horizontalPadding, heroViewHolder.itemView.getPaddingTop(), heroViewHolder.itemView.getPaddingRight(), heroViewHolder.itemView.getPaddingBottom());
					} else {
						// Any other layout whose cell carries metadata is cast to a
						// ProgrammeViewHolder, so such a layout must be created with that holder
						// type.
						final ProgrammeViewHolder<BaseCell> itemView = (ProgrammeViewHolder<BaseCell>) holder;
						final ProgrammeImageData image = ImageUrlResolver.resolveImage(metadata, imageLoader, orientation, false);
						itemView.setImageData(image);
						itemView.setSeriesStack(metadata.isPlayable);
						itemView.setImageIconVisible(metadata.isFree);
						itemView.updateVisibility();
					}
				}
			}
		}

		// The first position gets the top padding, and a spacer there uses the padding as its
		// height, replacing the index-based height set above. Every other position has the padding
		// cleared, since a reused holder may have been at position 0.
		if (position == 0) {
			holder.addTopPadding(padding);

			if(item instanceof EmptyCell) {
				((SpaceViewHolder) holder).setHeight(padding);
			}
		} else {
			holder.clearTopPadding(padding);
		}

		holder.itemView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onViewAttachedToWindow(final CellViewHolder holder) {
		super.onViewAttachedToWindow(holder);

		// Attaching the hero header makes it the controller's sticky view, applies any height
		// cached for the controller's position, listens for layout changes on the header image and
		// shows it. Detaching undoes these steps only for that same view.
		if (holder.getItemViewType() == R.layout.collection_cell_hero_header) {
			if (heroHelper != null) {
				HeaderFadeController helper = heroHelper;
				helper.stickyView = holder.itemView;

				// A missing entry counts as 0, and only a positive height is applied.
				final Integer value = HeaderFadeController.heights.get(helper.position);
				final int height = value != null ? value : 0;
				if (height > 0) {
					helper.applyHeight(helper.stickyView, height);
				}
				helper.imageView.addOnLayoutChangeListener(helper);
				helper.imageView.setVisibility(View.VISIBLE);
			}
		} else if (holder.getItemViewType() == R.layout.collection_cell_basic_landscape ||
				holder.getItemViewType() == R.layout.collection_cell_basic_portrait) {
			if (heroHelper != null && !heroBound) {
				HeaderFadeController helper = heroHelper;
				helper.paddingView = holder.itemView;
				// Stores the view type, which is the cell's layout id, as the controller's
				// position; that value is then the key for height lookups.
				helper.position = holder.getItemViewType();
				heroBound = true;
			}
		} else if (holder.getItemViewType() == R.layout.collection_cell_empty_header) {
			// The pending spacer pair reaches the controller only when the attached spacer is the
			// last item; detaching that spacer clears the pair.
			if (heroHelper != null && isLastItem(holder.getAdapterPosition())) {
				heroHelper.setCells(pendingHeader, pendingHolder);
			}
		}
	}

	@Override
	public void onViewDetachedFromWindow(CellViewHolder holder) {
		super.onViewDetachedFromWindow(holder);

		if (holder.getItemViewType() == R.layout.collection_cell_hero_header) {
			if (heroHelper != null) {
				HeaderFadeController helper = heroHelper;
				final View view = holder.itemView;
				// Only the header currently recorded as the sticky view undoes the hero state, so
				// a different header detaching later leaves it alone.
				if (view.equals(helper.stickyView)) {
					helper.imageView.setVisibility(View.GONE);
					helper.stickyView = null;
					helper.imageView.removeOnLayoutChangeListener(helper);
				}
			}
		} else if (holder.getItemViewType() == R.layout.collection_cell_empty_header) {
			if (heroHelper != null && isLastItem(holder.getAdapterPosition())) {
				heroHelper.setCells(null, null);
			}
		}
	}


	/**
	 * Turns on hero mode: the header image above the list moves and fades with the scroll.
	 */
	final void setHeaderHero(Handler handler, ImageView heroImage) {
		// Replaces any earlier controller. cellSizer and padding are read now, so later changes to
		// those fields do not reach it.
		heroHelper = new HeaderFadeController(handler, heroImage, cellSizer, padding);
	}

	final public void setSpanSize(int width, int height) {
		spanWidth = width;
		spanHeight = height;
	}

	private boolean isLastItem(int position) {
		// A position of -1, which getAdapterPosition returns for a holder with no position,
		// matches only when the list is empty.
		return position == getItemCount() - 1;
	}

	public CollectionCell getItem(int position) {
		return itemProvider.getCell(position);
	}
}
