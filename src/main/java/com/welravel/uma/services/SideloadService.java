/*
 * Android service that runs sideloads and OTT downloads through the player framework. It is driven
 * by intent actions in onStartCommand and by the player's DownloadListener and
 * DownloadEventListener callbacks. sideloadParamsMap holds every item in flight, and activeItems
 * holds their DownloadItem state, which is mirrored into the downloads content provider. Sideloads
 * run one at a time through currentSideloadId and pendingQueue, while downloads start at once;
 * activeSideload and activeDownload decide what the two shared notification slots, 101 and 102,
 * show. Provider reads and writes run on workerThread, results come back through mainHandler, and
 * the service stops itself once no items and no pending deletions remain.
 */
package com.welravel.uma.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.collectionview.labels.DownloadStatusFormatter;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.download.PlaybackSnapshot;
import com.welravel.uma.app.error22.ErrorMapper;
import com.welravel.uma.app.events.ActionEvent;
import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.app.events.ResetEvent;
import com.welravel.uma.app.events.VideoParams;
import com.welravel.uma.app.images.cache.CacheTargets;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.comscore.ComScoreSideloadAndDownloadParams;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.services.worker.LooperThread;
import com.welravel.uma.services.worker.ThreadMarker;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.DownloadDeletionQueue;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.sky.playerframework.player.coreplayer.api.download.DownloadError;
import com.sky.playerframework.player.coreplayer.api.download.DownloadEventListener;
import com.sky.playerframework.player.coreplayer.api.download.DownloadListener;
import com.sky.playerframework.player.coreplayer.api.download.DownloadManager;
import com.sky.playerframework.player.coreplayer.api.download.SideloadController;
import com.sky.playerframework.player.coreplayer.api.download.SideloadItem;
import com.sky.playerframework.player.coreplayer.drm.DownloadedAssetManager;
import com.sky.playerframework.player.coreplayer.drm.DrmConstants;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadParams;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadParams;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

public class SideloadService extends Service implements DownloadListener, DownloadEventListener {

	/**
	 * When true, nothing touches the player or DRM layer. onCreate registers no listeners and
	 * builds no asset manager, startSideload and cancelItem skip player calls, and
	 * START_DOWNLOAD_ACTION does not start the download.
	 */
	private static boolean stubMode = false;
	@Inject
	protected ThreadMarker sideloadRepository;
	// Download helpers
	private ContentResolverRepository contentProviderHelper;
	/**
	 * Receives every item that registerNewItem tracks. cancelItem asks it to delete the images of
	 * a cancelled item.
	 */
	private OfflineImageCacher itemTracker;
	/**
	 * Stays null in stub mode, but it is still passed to SideloadDownloadManager.
	 */
	private DownloadManager drmSideloader;
	/**
	 * Params of every sideload or download in flight, keyed by the item id that the player
	 * callbacks call clientReferenceId. Its size drives hasActiveItems, the download and sideload
	 * counts and the choice of notification slot. Entries leave only through removeItem or the
	 * clear in INITIALIZE_ACTION.
	 */
	private ConcurrentHashMap<String, SideloadParams> sideloadParamsMap;
	/**
	 * Records whether startForeground is in effect. showNotification calls it only on the first
	 * show, and stopForegroundNotification only calls stopForeground when it was started.
	 */
	protected boolean foregroundActive;
	// Download notification
	private int sideloadNotificationId;
	private int downloadNotificationId;
	/**
	 * The last notification shown in each kind's slot. It is kept so that a slot change can
	 * re-show it under id 101 without rebuilding it.
	 */
	private Notification sideloadNotification;
	private Notification downloadNotification;
	@Inject
	protected ConnectivityState analyticsTracker;
	@Inject
	protected UmaSpsLibrary sideloadController;
	@Inject
	protected ComScoreManager comScoreReporter;
	@Inject
	protected CacheTargets imageLoader;
	@Inject
	protected DeviceInfo appConfig;
	@Inject
	protected ImageUrlFactory imageCache;
	@Inject
	protected DateFormatter resourceHelper;
	@Inject
	protected CalendarProvider clockProvider;
	@Inject
	protected WifiManager.WifiLock wifiLock;
	@Inject
	protected SideloadController sideloadPlayer;
	@Inject
	protected DiskSpace preferences;
	@Inject
	protected AnalyticsTracker errorBus;
	@Inject
	protected ErrorMapper errorMapper;
	@Inject
	protected Handler mainHandler;
	/**
	 * Thread executor for content provider queries
	 */
	private LooperThread workerThread;
	private EmptyServicesHolder itemRegistry;
	// Listener
	public SideloadServiceListener listener;
	// Active items & pending queue
	private ConcurrentHashMap<String, DownloadItem> activeItems;
	/**
	 * Sideload ids waiting behind currentSideloadId. Downloads never enter this queue.
	 */
	private Queue<String> pendingQueue;
	/**
	 * Id of the one sideload the player is running, or null when there is none.
	 * advanceSideloadQueue passes the slot on to the next queued id.
	 */
	private String currentSideloadId;
	// binder
	private SideloadBinder binder;
	// Download Queue
	protected SideloadDownloadManager downloadQueue;
	/**
	 * The items whose state the sideload slot and the download slot show. The entries are replaced
	 * through setActiveSideload and setActiveDownload and cleared in removeItem.
	 */
	private SideloadEntry activeSideload;
	private SideloadEntry activeDownload;

	public static boolean isStubMode() {
		return stubMode;
	}

	/**
	 * Injection must run first, because itemTracker, the player listener and downloadQueue all use
	 * injected fields. The collections are created before downloadQueue and before any intent can
	 * reach onStartCommand.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		UmaApplicationBase.getInstance().getPlayerComponent().inject(this);
		itemTracker = new OfflineImageCacher(imageLoader, appConfig, imageCache);

		binder = new SideloadBinder();

		if (!stubMode) {
			sideloadPlayer.setListener(this);
		}

		sideloadParamsMap = new ConcurrentHashMap<>();
		pendingQueue = new LinkedBlockingQueue<>();
		activeItems = new ConcurrentHashMap<>();
		itemRegistry = new EmptyServicesHolder();
		UmaApplicationBase.setInstance(this);
		// This looper thread runs every content-provider query and write in this class. onDestroy
		// quits it.
		final LooperThread workerThread = new LooperThread();
		workerThread.start();
		this.workerThread = workerThread;
		contentProviderHelper = new ContentResolverRepository(this);
		if (!stubMode) {
			new DrmConstants();
			drmSideloader = new DownloadedAssetManager(this);
			drmSideloader.setListener(this);
		}

		// Handles deletions, expiry and OTT checks. Its pendingCount is, besides
		// sideloadParamsMap, the only thing that keeps stopServiceIfIdle from stopping the
		// service.
		downloadQueue = new SideloadDownloadManager(this,
				this,
				sideloadController,
				itemTracker,
				drmSideloader,
				resourceHelper,
				analyticsTracker,
				new ContentResolverRepository(this),
				new DownloadDeletionQueue(this));

		// From Android 8.0 a notification needs a channel. createBuilder sets this same channel
		// id, so the channel has to exist before the first showNotification.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Create the NotificationChannel
			CharSequence name = getString(R.string.download_notification_channel_name);
			int importance = NotificationManager.IMPORTANCE_LOW;
			NotificationChannel mChannel = new NotificationChannel("DOWNLOAD_NOTIFICATION_CHANNEL", name, importance);
			NotificationManager mNotificationManager =
					this.getSystemService(NotificationManager.class);
			mNotificationManager.createNotificationChannel(mChannel);
		}
	}

	@Override
	public void onDestroy() {

		workerThread.quitLooper();
		UmaApplicationBase.unregisterFromBus(this);

		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * True until removeItem or INITIALIZE_ACTION has removed every params entry. activeItems is
	 * not consulted, so a queued item with no row still counts.
	 */
	public final boolean hasActiveItems() {
		return !sideloadParamsMap.isEmpty();
	}

	/**
	 * A null intent does nothing. Actions that need provider data query on the worker thread and
	 * then post the rest to mainHandler, so the collections and notifications change on the
	 * handler's thread. START_NOT_STICKY means the system does not recreate the service with a
	 * null intent after killing it.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null) {

			String action = intent.getAction();

			switch (action) {
				case "START_SIDELOAD_ACTION":
					final SideloadParams sideloadParams = intent.getParcelableExtra("SIDELOAD_PARAMS_EXTRA");
					// Missing params or a missing URL is reported as an unknown download error
					// with an empty id, and nothing is queued.
					if (sideloadParams == null || sideloadParams.contentUrl == null) {
						notifyError(new VideoParams("", null, DownloadError.DOWNLOAD_UNKNOWN_ERROR, 0, 0));
					} else {
						// Runs before the map put. The entry becomes the active sideload only if
						// no entry exists or setActiveSideload decides to switch.
						setActiveSideload(sideloadParams, SideloadState.BOOKING);
						sideloadParamsMap.put(sideloadParams.id, sideloadParams);
						// Only one sideload runs at a time. A later one joins pendingQueue and is
						// registered now with no SideloadItem, so it gets a row at once; a started
						// one is registered when onSideloadReady calls registerNewItem.
						if (currentSideloadId != null) {
							new StringBuilder("Sideload item ").append(currentSideloadId).append(" already queued - adding ").append(sideloadParams.id).append(" to pending queue");
							pendingQueue.add(sideloadParams.id);
							registerNewItem(null, sideloadParams);
						} else {
							new StringBuilder("No queued sideload - starting sideload for item ").append(sideloadParams.id);
							currentSideloadId = sideloadParams.id;
							startSideload(sideloadParams);
						}
						// Only the active sideload gets the 'preparing' notification. When it is
						// the only item in flight, prioritizeSideload gives sideloads id 101, and
						// it must run before showNotification reads sideloadNotificationId.
						if (activeSideload != null && activeSideload.matchesId(sideloadParams.id)) {
							String notificationContentText = getString(R.string.downloads_notification_preparing);
							Notification notification = buildNotification(sideloadParams.title, notificationContentText, SideloadState.BOOKING);
							if (sideloadParamsMap != null && sideloadParamsMap.size() == 1) {
								prioritizeSideload();
							}
							sideloadNotification = notification;
							showNotification(sideloadNotificationId, notification);
						}
					}
					break;
				case "START_DOWNLOAD_ACTION":
					final DownloadParams downloadParams = intent.getParcelableExtra("DOWNLOAD_PARAMS_EXTRA");
					// Unlike the sideload branch, this branch also rejects a null id.
					if (downloadParams == null || downloadParams.id == null || downloadParams.contentUrl == null) {
						notifyError(new VideoParams("", null, DownloadError.DOWNLOAD_UNKNOWN_ERROR, 0, 0));
					} else {
						setActiveDownload(downloadParams, SideloadState.BOOKING);
						// Downloads do not queue. Each one goes to the player at once, and then
						// the player is re-initialised and the Wi-Fi lock taken.
						if (sideloadParamsMap != null && downloadParams != null && downloadParams.id != null) {
							sideloadParamsMap.put(downloadParams.id, downloadParams);
							if (!SideloadService.stubMode && sideloadPlayer != null) {
								sideloadPlayer.startDownload(downloadParams);
								initSideloadPlayer();
								acquireWakeLock();
							}
						}
						// This mirrors the sideload branch with the roles swapped. A lone download
						// takes slot 101 before its notification is shown.
						if (activeDownload != null && activeDownload.matchesId(downloadParams.id)) {
							String notificationContentText = getString(R.string.downloads_notification_preparing);
							Notification notification = buildNotification(downloadParams.title, notificationContentText, SideloadState.BOOKING);
							if (sideloadParamsMap != null && sideloadParamsMap.size() == 1) {
								prioritizeDownload();
							}
							downloadNotification = notification;
							showNotification(downloadNotificationId, notification);
						}
					}
					break;
				case "CANCEL_SIDELOAD_ACTION":
					DownloadIdentifiers sideloadExtra = intent.getParcelableExtra("CANCEL_SIDELOAD_EXTRA");
					// cancelItem ignores ids that have no params in sideloadParamsMap.
					cancelItem(sideloadExtra);
					break;
				case "DELETE_SIDELOAD_ACTION":
					DownloadIdentifiers deleteSideloadExtras = intent.getParcelableExtra("DELETE_SIDELOAD_EXTRA");
					// The identifiers are only handed to downloadQueue. This class runs
					// processDeletions in onComplete.
					downloadQueue.addIdentifier(deleteSideloadExtras);
					break;
				case "INITIALIZE_ACTION":
					// Start-up recovery. After the handled items are given to downloadQueue, every
					// in-memory map, the sideload queue and all notifications are reset, so
					// nothing from an earlier run is still treated as in flight.
					workerThread.post(() -> {
						final List<DownloadItem> items = contentProviderHelper.queryPvrItems(ProviderUris.getDownloadsUri());
						final List<DownloadItem> itemsTransient = contentProviderHelper.queryPvrItems(ProviderUris.getDownloadsTransientStateUri());

						mainHandler.post(() -> {
							// Cancel the purchase transaction of items left mid-download
							for (DownloadItem item : itemsTransient) {
								if (item.isDownloading()) {
									sideloadController.fetchPlayHistory(item.transactionId, new CancelTransactionCallback(SideloadService.this, item));
								}
							}
							downloadQueue.needsOrphanCleanup = true;
							// All transient items are queued for deletion, including the
							// downloading ones whose purchase was just cancelled; the count is
							// used only in the message built next.
							int i = downloadQueue.queueItemsForDeletion(itemsTransient, false);
							new StringBuilder().append(i).append(" transient Download items found for deletion");
							downloadQueue.queueExpiredDownloads(items);
							downloadQueue.refreshDownloadState();

							sideloadParamsMap.clear();
							activeItems.clear();
							currentSideloadId = null;
							pendingQueue.clear();
							cancelAllNotifications();
						});
					});
					break;
				case "DELETE_ALL_ACTION":
					workerThread.post(() -> {
						List<DownloadItem> items = contentProviderHelper.queryPvrItems(ProviderUris.getDownloadsUri());

						mainHandler.post(() -> {
							List<DownloadIdentifiers> identifiers = new ArrayList<>();

							// Items still in flight go through cancelItem, which stops the player
							// and deletes the record at once. Every other item joins the manager's
							// delete list in one batch.
							final EnumSet<SideloadState> cancellableStates = EnumSet.of(SideloadState.DOWNLOADING,
									SideloadState.BOOKING,
									SideloadState.QUEUED,
									SideloadState.PAUSED);
							for (DownloadItem item : items) {
								DownloadIdentifiers deleteExtras = new DownloadIdentifiers(item.pvrId, item.recordId);
								if (cancellableStates.contains(SideloadState.valueFromAnyString(item.status))) {
									cancelItem(deleteExtras);
								} else {
									identifiers.add(deleteExtras);
								}
							}

							SideloadDownloadManager manager = downloadQueue;
							new StringBuilder("Adding all item for deletion: ").append(identifiers.size());
							// pendingCount rises by the number of identifiers added, for example
							// from 1 to 4 for three items. A positive count keeps
							// stopServiceIfIdle from stopping the service.
							manager.identifiersToDelete.addAll(identifiers);
							int i = manager.pendingCount;
							manager.pendingCount = i + identifiers.size();
							downloadQueue.refreshDownloadState();
							cancelAllNotifications();

							UmaApplicationBase.postEvent(new ResetEvent());
						});
					});
					break;
				case "CLEANUP_EXPIRED_ITEMS_ACTION":
					workerThread.post(() -> {
						final List<DownloadItem> items = contentProviderHelper.queryPvrItems(ProviderUris.getDownloadsUri());

						mainHandler.post(() -> {
							// Queue all expired items
							downloadQueue.queueExpiredDownloads(items);
							downloadQueue.refreshDownloadState();
						});
					});
					break;
				case "CHECK_OTT_DOWNLOADS_ACTION":
					workerThread.post(() -> {
						final List<DownloadItem> items = contentProviderHelper.queryPvrItems(ProviderUris.getDownloadsUri());

						mainHandler.post(() -> {
							downloadQueue.checkOttDownloads(items);
							downloadQueue.refreshDownloadState();
						});
					});
					break;
				case "UPDATE_SIDELOAD_EXPIRATION_DATE":
					DownloadIdentifiers expirationExtras = intent.getParcelableExtra("UPDATE_SIDELOAD_EXPIRATION_DATE_EXTRAS");

					SideloadDownloadManager manager = downloadQueue;
					// With extras, a DownloadItem that carries only its recordId is queued for an
					// expiration update. Without extras, refreshExpiredAssets is called instead,
					// and either way refreshDownloadState follows.
					if (expirationExtras != null) {
						DownloadItem item = new DownloadItem();
						item.recordId = expirationExtras.recordId;

						manager.queueExpirationUpdate(item);
						new StringBuilder("updateSideloadExpirationDate: ").append(expirationExtras.recordId);
					} else {
						manager.refreshExpiredAssets();
					}

					downloadQueue.refreshDownloadState();
					break;
				default:
					break;
			}
		}

		return Service.START_NOT_STICKY;
	}

	/**
	 * These two methods are the only writers of the notification ids, and each swaps which kind of
	 * item holds slot 101.
	 */
	private void prioritizeSideload() {
		this.sideloadNotificationId = 101;
		this.downloadNotificationId = 102;
	}

	private void prioritizeDownload() {
		this.sideloadNotificationId = 102;
		this.downloadNotificationId = 101;
	}

	/**
	 * Called while the last sideload is leaving. If sideloads held 101 and downloads remain,
	 * downloads take 101, slot 102 is cancelled and the stored download notification is shown
	 * again under 101.
	 */
	private void promoteSideloadNotification() {
		if (sideloadNotificationId == 101 && countDownloads() > 0) {
			prioritizeDownload();
			cancelNotification(102);
			showNotification(101, this.downloadNotification);
		}
	}

	/**
	 * The first notification shown makes the service foreground under that id. Every call, the
	 * first included, also hands the id and notification to SideloadNotificationService as extras.
	 */
	private void showNotification(int id, Notification notification) {
		if (!foregroundActive) {
			startForeground(id, notification);
		}
		foregroundActive = true;
		Intent intent = new Intent(this, SideloadNotificationService.class);
		intent.setAction("ShowNotification");
		intent.putExtra("NotificationId", id);
		intent.putExtra("Notification", notification);
		startService(intent);
	}

	/**
	 * Every cancel, even of a single id, leaves the foreground state. The next showNotification
	 * enters it again.
	 */
	protected final void cancelNotification(int id) {
		stopForegroundNotification();
		Intent intent = new Intent(this, SideloadNotificationService.class);
		intent.setAction("CancelNotification");
		intent.putExtra("NotificationId", id);
		startService(intent);
	}

	private void cancelAllNotifications() {
		stopForegroundNotification();

		Intent intent = new Intent(this, SideloadNotificationService.class);
		intent.setAction("CancelAllOnGoingNotifications");
		startService(intent);
	}

	private void stopForegroundNotification() {
		if (foregroundActive) {
			// stopForeground(true) also removes the notification that was tied to the foreground
			// state.
			stopForeground(true);
		}
		foregroundActive = false;
	}

	/**
	 * Items missing from activeItems are ignored. A downloading item gets a progress bar, and any
	 * other state gets a plain notification. A terminal state gets its own notification and
	 * removes the item; any other state updates its kind's slot, but only if the item is that
	 * kind's active entry.
	 */
	private void updateNotificationForItem(String itemId) {
		DownloadItem item = activeItems.get(itemId);
		if (item != null) {
			new StringBuilder("updateDownloadNotificationForDownloadItem() called with downloadItem = ").append(item);
			DownloadStatusFormatter formatter = new DownloadStatusFormatter(SideloadService.this, resourceHelper);
			String title = item.title;
			String statusText = formatter.getDownloadStatus(item);
			SideloadState downloadState = SideloadState.valueFromAnyString(item.status);

			Notification notification;
			if (downloadState == SideloadState.DOWNLOADING) {
				int downloadProgress = item.downloadProgress();
				Notification.Builder builder = buildBigTextBuilder(title, statusText, downloadState);
				// The maximum of 99 matches the 0 to 99 progress range that onDownloadStopped
				// accepts.
				builder.setProgress(99, downloadProgress, false);
				notification = builder.build();
			} else {
				notification = buildNotification(title, statusText, downloadState);
			}

			// 'Terminal' download states - once the download has reached this state, it
			// will no longer change state
			if (downloadState == SideloadState.COMPLETED || downloadState == SideloadState.BOOKING_FAILED || downloadState == SideloadState.FAILED) {
				new StringBuilder("reached terminal download state : downloadState = ").append(downloadState);

				// A failed OTT download is also reported through notifyCancelOttDownload. Sideload
				// params carry no ottOfflineMediaId, so they skip this.
				if (downloadState == SideloadState.FAILED) {
					String clientReferenceId = item.pvrId;
					SideloadParams sideloadParams = sideloadParamsMap.get(clientReferenceId);
					if (sideloadParams instanceof DownloadParams) {
						String ottOfflineMediaId = ((DownloadParams) sideloadParams).ottOfflineMediaId;
						downloadQueue.notifyCancelOttDownload(ottOfflineMediaId);
					}
				}

				// The final notification uses the id's hashCode rather than 101 or 102. It is
				// therefore kept apart from the slot that removeItem cancels or reuses straight
				// after.
				showNotification(item.pvrId.hashCode(), notification);
				removeItem(item.pvrId);
			} else {
				// Transient item state
				new StringBuilder("transient download state : downloadState = ").append(downloadState);
				if (sideloadParamsMap.containsKey(item.pvrId)) {
					if (sideloadParamsMap.get(item.pvrId) instanceof DownloadParams) {
						// setActiveDownload may keep the old entry, so the slot is updated only if
						// this item is the active entry after the call.
						setActiveDownload(sideloadParamsMap.get(item.pvrId), SideloadState.valueFromAnyString(item.status));
						if (activeDownload.matchesId(item.pvrId)) {
							downloadNotification = notification;
							new StringBuilder("notifyDownloadOrSideload updating active download notification for item ").append(item.pvrId).append(" title: ").append(item.title);
							showNotification(downloadNotificationId, notification);
						}
					} else {
						setActiveSideload(sideloadParamsMap.get(item.pvrId), SideloadState.valueFromAnyString(item.status));
						if (activeSideload.matchesId(item.pvrId)) {
							sideloadNotification = notification;
							new StringBuilder("notifyDownloadOrSideload updating active sideload notification for item ").append(item.pvrId).append(" title: ").append(item.title);
							showNotification(sideloadNotificationId, notification);
						}
					}
				}
			}
		}
	}

	/**
	 * Ids missing from sideloadParamsMap are ignored. advanceSideloadQueue may start the next
	 * sideload first, and the map entry is removed last, so the counts below still include this
	 * item: a count of 1 means it was the last of its kind.
	 */
	private void removeItem(String clientReferenceId) {
		if (clientReferenceId != null) {
			if (sideloadParamsMap.containsKey(clientReferenceId)) {

				advanceSideloadQueue(clientReferenceId);
				new StringBuilder("in sideloadingItems map, map size= ").append(sideloadParamsMap.size());

				if (this.sideloadParamsMap.get(clientReferenceId) instanceof DownloadParams) {
					new StringBuilder("item is an ott download ongoingDownloadCount= ").append(countDownloads());

					if (activeDownload != null) {
						SideloadParams sideloadParams = this.sideloadParamsMap.get(clientReferenceId);
						if (activeDownload != null && activeDownload.params.id.equalsIgnoreCase(sideloadParams.id)) {
							activeDownload = null;
						}
					}

					new StringBuilder("cancelling Download notification, on notifcation id: ").append(downloadNotificationId);
					refreshQueuedNotification(downloadNotificationId);
					// When the last download leaves while downloads held 101 and sideloads remain,
					// sideloads take 101 back and their stored notification is shown there.
					if (countDownloads() == 1 && downloadNotificationId == 101 && countSideloads() > 0) {
						prioritizeSideload();
						cancelNotification(102);
						showNotification(101, this.sideloadNotification);
					}
				} else {
					new StringBuilder("item is a sideload ongoingSideloadCount= ").append(countSideloads());

					if (activeSideload != null) {
						SideloadParams sideloadParams = this.sideloadParamsMap.get(clientReferenceId);
						new StringBuilder("clearActiveSideload id: ").append(sideloadParams.id).append(" , title: ").append(sideloadParams.title);

						if (activeSideload != null) {
							new StringBuilder("mActiveSideload = ").append(activeSideload).append("mActiveSideload.mSideloadParams.getId() = ").append(activeSideload.params.id);

							if (activeSideload.params.id.equalsIgnoreCase(sideloadParams.id)) {
								activeSideload = null;
							}
						}
					}

					new StringBuilder("cancelling Sideload notification, on notifcation id: ").append(sideloadNotificationId);
					refreshQueuedNotification(sideloadNotificationId);
					// The leaving item is still counted, so a count of 1 means no sideload remains
					// after it.
					if (countSideloads() == 1) {
						promoteSideloadNotification();
					}
				}

				sideloadParamsMap.remove(clientReferenceId);
				activeItems.remove(clientReferenceId);
			}
		}
	}

	/**
	 * The leaving item is still in the map, so a size of 2 or more means at least one other item
	 * remains. For example, removing one of three items from slot 101 shows a 'queued' placeholder
	 * with an indeterminate bar. Removing from slot 102, or removing the only item, cancels the
	 * slot.
	 */
	private void refreshQueuedNotification(int downloadNotificationId) {
		// While other items remain, notification 101 shows a queued placeholder
		// instead of being cancelled
		if (downloadNotificationId == 101 && sideloadParamsMap.size() >= 2) {
			SideloadState state = SideloadState.QUEUED;
			Notification notification = buildBigTextBuilder("", "", state).setProgress(0, 0, true).build();
			showNotification(101, notification);
		} else {
			cancelNotification(downloadNotificationId);
		}
	}

	/**
	 * Counts the DownloadParams entries, and countSideloads treats every other entry as a
	 * sideload. For example, a map of 3 with one DownloadParams gives 1 download and 2 sideloads.
	 */
	private int countDownloads() {
		int ongoingDownloadCount = 0;
		for (SideloadParams sideloadParams : this.sideloadParamsMap.values()) {
			if (sideloadParams instanceof DownloadParams)
				ongoingDownloadCount++;
		}

		return ongoingDownloadCount;
	}

	private int countSideloads() {
		return this.sideloadParamsMap.size() - countDownloads();
	}

	private Notification buildNotification(String title, String text, SideloadState state) {
		return createBuilder(title, text, state).build();
	}

	/**
	 * The expanded view shows the full status text. Callers add a progress bar to this builder
	 * before building it.
	 */
	private Notification.Builder buildBigTextBuilder(String title, String text, SideloadState state) {
		return createBuilder(title, text, state).setStyle(new Notification.BigTextStyle().bigText(text)).setWhen(0);
	}

	/**
	 * A tap opens UmaActivity with the downloads flags set. Download, booking and queued states
	 * use the download icon, completed uses the done icon and all other states the warning icon.
	 * Only terminal states are not ongoing, so the user can dismiss just those. Every notification
	 * uses request code 0 and the same intent.
	 */
	private Notification.Builder createBuilder(String title, String text, SideloadState state) {
		Intent intent = new Intent(this, UmaActivity.class);
		intent.putExtra("KEY_ACTION_GO_TO_DOWNLOADS", true);
		intent.putExtra("KEY_ACTION_NOTIFICATION", true);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

		int icon;
		switch (state) {
			case BOOKING:
				icon = android.R.drawable.stat_sys_download;
				break;
			case DOWNLOADING:
				icon = android.R.drawable.stat_sys_download;
				break;
			case COMPLETED:
				icon = android.R.drawable.stat_sys_download_done;
				break;
			case QUEUED:
				icon = android.R.drawable.stat_sys_download;
				break;
			default:
				icon = android.R.drawable.stat_sys_warning;
				break;
		}

		Notification.Builder builder = new Notification.Builder(this).setContentTitle(title)
		.setContentText(text)
		.setSmallIcon(icon)
		.setContentIntent(pendingIntent)
		.setAutoCancel(true)
		.setOngoing(!(state == SideloadState.COMPLETED || state == SideloadState.BOOKING_FAILED || state == SideloadState.FAILED));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder.setChannelId("DOWNLOAD_NOTIFICATION_CHANNEL");
		}
		return builder;
	}

	/**
	 * The player call and the Wi-Fi lock go together, and stub mode skips both.
	 */
	private void startSideload(SideloadParams sideloadParams) {
		if (!stubMode) {
			sideloadPlayer.startSideload(sideloadParams);
			acquireWakeLock();
		}
	}

	/**
	 * Stands in for the transfers in stub mode: nothing is moved, the listener is only told that
	 * the queue was looked at.
	 */
	final void startStubDownloads() {
		notifyListener(ActionEvent.ActionType.UPDATE, null);
	}

	/**
	 * Skipped only when no SideloadController was injected. It runs after a download starts, after
	 * a cancel and in onComplete.
	 */
	public final void initSideloadPlayer() {
		if (sideloadPlayer != null) {
			sideloadPlayer.init();
		}
	}

	/**
	 * Checking isHeld first keeps the lock held at most once, so the single release in
	 * stopServiceIfIdle frees it.
	 */
	private void acquireWakeLock() {
		if (!wifiLock.isHeld()) {
			wifiLock.acquire();
		}
	}

	/**
	 * Ids with no params are ignored entirely, with no player stop and no event. Otherwise the
	 * images and subtitles are deleted when a row exists, and removeItem runs before
	 * stopServiceIfIdle so the idle check no longer sees the item. The listener gets CANCEL with
	 * the row read before deletion, which is null if no row existed.
	 */
	private void cancelItem(DownloadIdentifiers cancelSideloadExtra) {
		final SideloadParams sideloadParams = sideloadParamsMap.get(cancelSideloadExtra.pvrId);
		if (sideloadParams != null) {
			if (!stubMode) {
				sideloadPlayer.stopSideload(sideloadParams);
			}
			if (sideloadParams instanceof DownloadParams) {
				String ottOfflineMediaId = ((DownloadParams) sideloadParams).ottOfflineMediaId;
				downloadQueue.notifyCancelOttDownload(ottOfflineMediaId);
			}
			Long recordId = cancelSideloadExtra.recordId;
			DownloadItem itemToDelete = contentProviderHelper.getDownloadItem(recordId);
			if (itemToDelete != null) {
				itemTracker.deleteImages(itemToDelete);
				downloadQueue.deleteSubtitle(itemToDelete.pvrId);
			}
			downloadQueue.deleteLocalRecord(cancelSideloadExtra.pvrId);
			removeItem(cancelSideloadExtra.pvrId);
			stopServiceIfIdle();
			initSideloadPlayer();
			notifyListener(ActionEvent.ActionType.CANCEL, itemToDelete);
		}
	}

	@Override
	public final void onComplete() {
		// Process any pending deletions
		if (downloadQueue.processDeletions()) {
			// We had some deletions processed, UI should update
			notifyListener(ActionEvent.ActionType.DELETION, null);
		}
		// These two steps run after the deletions, so the idle check sees the manager's state as
		// it is after processDeletions.
		initSideloadPlayer();

		stopServiceIfIdle();
	}

	/**
	 * If a row already exists for the id, it is filled from the PVR item or, for a download, from
	 * its metadata, and then updated. Otherwise a new item is built the same way and inserted. The
	 * item enters itemTracker and activeItems at once, while the provider write and the listener
	 * event run on the worker thread. sideloadItem is null for queued sideloads.
	 */
	private void registerNewItem(final SideloadItem sideloadItem, final SideloadParams sideloadParams) {
		final PlaybackSnapshot state = new PlaybackSnapshot(sideloadItem);
		PvrItem pvrItem = contentProviderHelper.getPvrItem(sideloadParams.id);
		DownloadItem itemMatch = contentProviderHelper.queryPvrItem(ProviderUris.getDownloadsPvrItemUri(sideloadParams.id));
		// If neither a PVR item nor download metadata exists, the existing row is tracked as it
		// stands.
		if (itemMatch != null) {
			if (pvrItem != null) {
				itemMatch.populateFromPvrItem(pvrItem, state, sideloadParams, this.currentTimeMillis());
			} else if (sideloadParams instanceof DownloadParams) {
				DownloadParams downloadParams = (DownloadParams) sideloadParams;
				itemMatch.populateFromMetadata(downloadParams.metadata, state, downloadParams, this.currentTimeMillis());

			}
			this.itemTracker.add(itemMatch);
			this.activeItems.put(sideloadParams.id, itemMatch);
			this.workerThread.post(new Runnable() {
				@Override
				public final void run() {
					// Reads the item again from activeItems when the task runs, so the row gets
					// the latest in-memory state. If the item was removed first, nothing is written.
					DownloadItem updated = SideloadService.this.activeItems.get(sideloadParams.id);
					if (updated == null) {
						return;
					}
					SideloadService.this.getContentResolver()
							.update(ProviderUris.getDownloadsUri(),
									updated.toContentValues(),
									"pvr_id=?",
									new String[]{ updated.pvrId });
					SideloadService.this.notifyListener(ActionEvent.ActionType.UPDATE, updated);
				}
			});
		} else {
			new StringBuilder("new item: ").append(pvrItem);

			DownloadItem newItem = null;
			if (pvrItem != null) {
				newItem = new DownloadItem(pvrItem, state, sideloadParams, this.currentTimeMillis());
			} else if (sideloadParams instanceof DownloadParams) {
				DownloadParams downloadParams = (DownloadParams) sideloadParams;
				newItem = new DownloadItem(downloadParams.metadata, state, downloadParams, this.currentTimeMillis());
			}
			// A sideload with no PVR item gets no row and no activeItems entry. Its later state
			// changes then update only the provider, by id, and show no slot notification.
			if (newItem != null) {
				this.itemTracker.add(newItem);
				this.activeItems.put(sideloadParams.id, newItem);
				this.workerThread.post(new Runnable() {
					@Override
					public final void run() {
						// Re-read when the task runs, as in the update branch above. An item
						// removed in between is not inserted.
						DownloadItem item = SideloadService.this.activeItems.get(sideloadParams.id);
						if (item != null) {
							SideloadService.this.getContentResolver().insert(ProviderUris.getDownloadsUri(), item.toContentValues());
							SideloadService.this.notifyListener(ActionEvent.ActionType.CREATE, item);
						}
					}
				});
			}
		}
	}

	/**
	 * With a SideloadItem, the row and the notification are updated. Without one, the item is
	 * marked FAILED by pvr_id (recordId -1), a failure notification replaces any earlier one under
	 * the id's hashCode, and the item is removed.
	 */
	private void handleStateChange(String clientReferenceId, final SideloadItem sideloadItem, SideloadState newState) {
		if (sideloadItem != null) {
			Long recordId = sideloadItem.getId();
			if (newState == SideloadState.DOWNLOADING) {
				// A sideload holds the one-at-a-time slot only until it starts downloading. From
				// then on the next pending sideload can start.
				advanceSideloadQueue(clientReferenceId);
			}
			updateItemInDatabase(clientReferenceId, sideloadItem, newState, recordId);
			updateNotificationForItem(clientReferenceId);
		} else {
			updateItemInDatabase(clientReferenceId, null, SideloadState.FAILED, -1L);
			String text = new DownloadStatusFormatter(this, resourceHelper).getDownloadStatusText(SideloadState.FAILED, 0, null);
			Notification notification = buildNotification(sideloadParamsMap.get(clientReferenceId).title, text, SideloadState.FAILED);
			cancelNotification(clientReferenceId.hashCode());
			showNotification(clientReferenceId.hashCode(), notification);
			removeItem(clientReferenceId);
		}
	}

	/**
	 * Reached straight from onDownloadStarted when no subtitle download starts, or from
	 * SubtitleDownloadCallback once the subtitles are saved.
	 */
	final void onSideloadCompleted(String clientReferenceId, final SideloadItem sideloadItem) {
		SideloadParams sideloadParams = sideloadParamsMap.get(clientReferenceId);
		reportToComScore(sideloadParams);

		UmaApplicationBase.getInstance().getAnalyticsManager().trackLinkById(clientReferenceId);

		handleStateChange(clientReferenceId, sideloadItem, SideloadState.COMPLETED);

		String.format("onSideloadStateChanged(): COMPLETED  clientReferenceId:%s asset:%s assetId:%s", clientReferenceId, sideloadItem,
				sideloadItem.getUrl());
		stopServiceIfIdle();
	}

	/**
	 * If the id is the running sideload, the next queued id, or null, becomes current and is
	 * started. If it is only queued, it is dropped from the queue. A second call for the same id
	 * finds it in neither place and does nothing.
	 */
	private void advanceSideloadQueue(String clientReferenceId) {
		if (clientReferenceId.equals(currentSideloadId)) {
			currentSideloadId = pendingQueue.poll();
			if (currentSideloadId != null) {
				new StringBuilder("Queueing next sideload item ").append(currentSideloadId);
				startSideload(sideloadParamsMap.get(currentSideloadId));
			}
		} else if (pendingQueue.contains(clientReferenceId)) {
			pendingQueue.remove(clientReferenceId);
		}
	}

	/**
	 * The old state is read before anything changes, and an item missing from activeItems counts
	 * as NOT_INITIATED. The row gets last_status_changed_time only when the new state is further
	 * along, but the in-memory item always gets now. The item changes at once, while the row write
	 * waits on the worker thread.
	 */
	private void updateItemInDatabase(String itemId, final SideloadItem sideloadItem, final SideloadState newState, final Long recordId) {
		final long now = currentTimeMillis();
		final PlaybackSnapshot state = new PlaybackSnapshot(sideloadItem);
		final DownloadItem item = activeItems.get(itemId);
		SideloadState storedState;
		if (item != null) {
			storedState = SideloadState.valueFromAnyString(item.status);
		} else {
			storedState = SideloadState.NOT_INITIATED;
		}
		final SideloadState oldState = storedState;

		workerThread.post(new Runnable() {
			@Override
			public final void run() {
				ContentValues cv = new ContentValues();
				cv.put("available_duration", state.bufferLength);
				cv.put("available_size", state.duration);
				cv.put("expiration_date", state.title);
				cv.put("status", newState.toString());

				if (newState.isMoreProgressedState(oldState)) {
					cv.put("last_status_changed_time", now);
				}
				new StringBuilder("On state change to:").append(newState).append(" Setting status changed time to: ").append(now).append(" for RecordId: ").append(recordId);
				// The player's recordId -1 means there is no asset, so the row is matched by
				// pvr_id instead.
				if (recordId == -1) {
					SideloadService.this.getContentResolver()
							.update(ProviderUris.getDownloadsUri(),
									cv,
									"pvr_id=?",
									new String[]{ itemId });
				} else {
					SideloadService.this.getContentResolver()
							.update(ProviderUris.getDownloadsUri(),
									cv,
									"record_id=?",
									new String[]{ Long.toString(recordId) });
				}
			}
		});

		if (item != null) {
			item.availableDuration = state.bufferLength;
			item.availableSize = state.duration;
			item.status = newState.name();
			item.lastStatusChangedTime = now;
			item.expirationDate = state.title;
			notifyListener(ActionEvent.ActionType.UPDATE, item);
		}
	}

	/**
	 * Every timestamp here comes from the injected CalendarProvider.
	 */
	private long currentTimeMillis() {
		return clockProvider.now().getTimeInMillis();
	}

	/**
	 * Called once the app is bound: a service with nothing to transfer lets itself stop.
	 */
	public final void releasePlayer() {
		stopServiceIfIdle();
	}

	/**
	 * There are two thresholds. With no items in flight the foreground state is dropped, even
	 * while deletions are pending. The service stops, releases the Wi-Fi lock and tells the
	 * listener only when downloadQueue.pendingCount is also 0 or less.
	 */
	private void stopServiceIfIdle() {
		if (!hasActiveItems()) {
			stopForegroundNotification();
		}

		if (!hasActiveItems() && downloadQueue.pendingCount <= 0) {
			stopSelf();
			if (wifiLock.isHeld()) {
				wifiLock.release();
			}
			if (listener != null) {
				listener.onServiceStopping();
			}
		}
	}

	/**
	 * Returns whether the entry was replaced, but the callers here ignore it and check matchesId
	 * instead. The stored state is the one passed in when the entry was created.
	 */
	private boolean setActiveSideload(SideloadParams sideloadParams, SideloadState state) {
		boolean newActiveSideload = true;
		if (activeSideload == null) {
			activeSideload = new SideloadEntry(sideloadParams, state);
		} else if (activeSideload.state.isMoreProgressedState(state)) {
			String.format("switching active sideload, previous: (Title: %s, State: %s) new: (Title: %s State: %s)", activeSideload.params.title, activeSideload.state,
					sideloadParams.title, state);
			activeSideload = new SideloadEntry(sideloadParams, state);
		} else {
			newActiveSideload = false;
		}

		return newActiveSideload;
	}

	private boolean setActiveDownload(SideloadParams item, SideloadState state) {
		boolean newActiveDownload = true;
		if (activeDownload == null) {
			activeDownload = new SideloadEntry(item, state);
		} else if (activeDownload.state.isMoreProgressedState(state)) {
			String.format("switching active download, previous: (Title: %s, State: %s) new: (Title: %s State: %s)", activeDownload.params.title, activeDownload.state,
					item.title, state);
			activeDownload = new SideloadEntry(item, state);
		} else {
			newActiveDownload = false;
		}

		return newActiveDownload;
	}

	/**
	 * Runs for each state the player reports. On COMPLETED, subtitles go to the app's external
	 * files directory under /subtitles/. They are fetched only if the size is above 0, fits the
	 * data directory's usable space and a URL is set; for example, a 2 MB file with 1 MB free
	 * skips the fetch and the sideload completes at once.
	 */
	@Override
	public final void onDownloadStarted(String clientReferenceId, final SideloadItem sideloadItem) {
		final SideloadState downloadState = sideloadItem.getState();

		if (SideloadState.COMPLETED == downloadState) {
			reportToComScore(sideloadParamsMap.get(clientReferenceId));
			UmaApplicationBase.getInstance().getAnalyticsManager().trackLinkById(clientReferenceId);

			new StringBuilder("downloadSubtitlesIfPresent() called with: clientReferenceId = [").append(clientReferenceId).append("]");
			File root = SideloadService.this.getApplicationContext().getExternalFilesDir(null);

			boolean isSubtitlesDownloadStarted = false;
			if (root != null) {
				long bytesAvailable = Environment.getDataDirectory().getUsableSpace();
				// Units are bytes
				FileDownloader fileDownloader = new FileDownloader(root.getPath() + "/subtitles/");
				SubtitleDownloader subtitleDownloader = new SubtitleDownloader(fileDownloader);

				SideloadParams sideloadParams = sideloadParamsMap.get(clientReferenceId);
				SubtitleDownloadCallback subtitleDownloadCallback = new SubtitleDownloadCallback(this,
						clientReferenceId,
						sideloadItem);

				new StringBuilder("downloadSubtitles() called with: sideloadParams = [").append(sideloadParams).append("]");

				final boolean noSpaceLeftForSubtitles = sideloadParams.subtitleSize > bytesAvailable;
				final boolean isSubtitlesDownloadSizeAvailable = sideloadParams.subtitleSize > 0;
				final boolean isSubtitlesDownloadUrlAvailable = sideloadParams.subtitleUrl != null;
				if (isSubtitlesDownloadSizeAvailable && !noSpaceLeftForSubtitles && isSubtitlesDownloadUrlAvailable) {
					subtitleDownloader.downloadSubtitle(sideloadParams.subtitleUrl, sideloadParams.id, subtitleDownloadCallback);
					isSubtitlesDownloadStarted = true;
				}
			}

			// When no subtitle download started, completion is recorded here. Otherwise
			// SubtitleDownloadCallback records it later.
			if (!isSubtitlesDownloadStarted) {
				onSideloadCompleted(clientReferenceId, sideloadItem);
			}
		} else {
			handleStateChange(clientReferenceId, sideloadItem, downloadState);
			stopServiceIfIdle();
		}
		// handleStateChange runs again after the else branch, so each such callback updates the item
		// twice. After a terminal state the second call finds no active item.
		if (SideloadState.COMPLETED != downloadState) {
			handleStateChange(clientReferenceId, sideloadItem, downloadState);
		}

		String.format("onSideloadStateChanged(): %s clientReferenceId:%s asset:%s assetId:%s", downloadState, clientReferenceId, sideloadItem,
				sideloadItem.getUrl());
		// This also covers the COMPLETED path, where the item may now have been removed.
		stopServiceIfIdle();
	}

	/**
	 * Null params, meaning an id no longer in the map, report nothing. DownloadParams use the
	 * download form of the parameters.
	 */
	private void reportToComScore(SideloadParams sideloadParams) {
		if (sideloadParams != null) {
			Context context = getApplicationContext();
			ComScoreSideloadAndDownloadParams comScoreParams;
			if (sideloadParams instanceof DownloadParams) {
				DownloadParams downloadParams = (DownloadParams) sideloadParams;
				comScoreParams = new ComScoreSideloadAndDownloadParams(downloadParams, context);
			} else {
				comScoreParams = new ComScoreSideloadAndDownloadParams(sideloadParams, context);
			}
			comScoreReporter.reportSideload(comScoreParams);
		}
	}

	/**
	 * Ids missing from activeItems are ignored. availableSize is stored before downloadProgress is
	 * checked and is kept even when the progress falls outside 0 to 99. Only values inside that
	 * range are written to the provider, mirrored in memory and shown.
	 */
	@Override
	public final void onDownloadStopped(String clientReferenceId, final SideloadItem sideloadItem) {
		final long recordId = sideloadItem.getId();
		final long availableDuration = sideloadItem.getTotalBytes();
		final long totalDuration = sideloadItem.getDownloadedBytes();
		final long availableSize = sideloadItem.getExpiryTime();

		final DownloadItem item = activeItems.get(clientReferenceId);
		if (item != null) {
			item.availableSize = availableSize;
			if (item.downloadProgress() >= 0 && item.downloadProgress() <= 99) {
				new StringBuilder("updateDownloadProgress(): availableDurationMS=")
						.append(availableDuration)
						.append(", availableSizeKb=")
						.append(availableSize)
						.append(", totalDurationMS=")
						.append(totalDuration);
				workerThread.post(new ProgressUpdateTask(this, availableDuration, availableSize, totalDuration, recordId));
				item.availableDuration = availableDuration;
				item.availableSize = availableSize;
				item.totalDuration = totalDuration;
				updateNotificationForItem(clientReferenceId);
				notifyListener(ActionEvent.ActionType.UPDATE, item);
			}
		} else {
			new StringBuilder("updateDownloadProgressInDB clientReferenceId ").append(clientReferenceId).append(" not in mActiveDownloadItems");
		}
	}

	@Override
	public final void onDownloadError(String clientReferenceId, final SideloadItem sideloadItem, DownloadError downloadError, int thirdPartyErrorCode,
			int thirdPartyExtendedErrorCode) {
		// Handling FAILED first removes the item if it is in activeItems. A device redistribution
		// error also queues the item's record for deletion.
		handleStateChange(clientReferenceId, sideloadItem, SideloadState.FAILED);
		String.format(Locale.US,
				"onSideloadError(): refId=%s, asset=%s, downloadError=%s, thirdPartyErrorCode=%d, thirdpartyExtendedErrorCode=%d",
				clientReferenceId,
				sideloadItem,
				downloadError,
				thirdPartyErrorCode,
				thirdPartyExtendedErrorCode);
		if (downloadError == DownloadError.DOWNLOAD_CONTENT_REDISTRIBUTION_DEVICE_ERROR) {
			DownloadIdentifiers identifiers = new DownloadIdentifiers(clientReferenceId, sideloadItem.getId());
			downloadQueue.addIdentifier(identifiers);
		}

		notifyError(new VideoParams(clientReferenceId, sideloadItem, downloadError, thirdPartyErrorCode, thirdPartyExtendedErrorCode));
		stopServiceIfIdle();
	}

	/**
	 * Every error, including an invalid start intent with an empty id, goes both to the error
	 * tracker as a mapped dialog and onto the app event bus as raw params.
	 */
	private void notifyError(VideoParams videoParams) {
		PlaybackErrorDialog errorDialog = errorMapper.mapSideloadError(videoParams);

		errorBus.trackError(errorDialog);
		UmaApplicationBase.postEvent(videoParams);
	}

	/**
	 * Also called from worker-thread tasks, so onSideloadEvent can run on that thread as well as
	 * the main one. Nothing is sent unless a listener is set and reports that it is listening.
	 */
	final void notifyListener(ActionEvent.ActionType type, final DownloadItem item) {
		if (listener != null && listener.isListening()) {
			DownloadItem copy = item != null ? DownloadItem.copyOf(item) : null;
			listener.onSideloadEvent(new ActionEvent(type, copy));
		}
	}

	/**
	 * The player reports that an item exists. Registering it creates or refreshes the row using
	 * the real SideloadItem.
	 */
	@Override
	public final void onSideloadReady(SideloadItem sideloadItem, SideloadParams sideloadParams) {
		this.registerNewItem(sideloadItem, sideloadParams);
		String.format(Locale.US, "onSideloadCreated(): Created assetId:%d for item id:%s", sideloadItem.getId(), sideloadParams.id);
	}

	public interface SideloadServiceListener {

		boolean isListening();

		void onSideloadEvent(ActionEvent sideloadEvent);

		void onServiceStopping();

		void onStatusChanged(boolean status);
	}

	/**
	 * onBind returns this binder, so a client bound in the same process reaches the service
	 * instance directly.
	 */
	public final class SideloadBinder extends Binder {
		public final SideloadService service = SideloadService.this;
	}
}
