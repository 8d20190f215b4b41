/*
 * Builds a dependency graph of jobs for each configured content feed and runs it as one update
 * task, reporting progress until every node is done. The constructor first adds a SaveUserDataTask
 * node, which every job chain waits on, and an AfterUpdateTask node, which most chains lead into.
 * A chain is added only when its URL resource is non-blank. work starts the nodes that are ready,
 * then pollProgress publishes the graph's status message every 200 ms. The graph's onFinished hook
 * calls invalidateData, which clears the stored last-update time and shows the update-canceled
 * toast, and onCancelled asks the graph to cancel all its nodes.
 */
package de.elmenex.messeapp.core.update.concurrent;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.UrlResourceIds;
import de.elmenex.messeapp.core.ormlite.Settings;
import de.elmenex.messeapp.core.ormlite.Settings.SettingName;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.ContentUpdater;
import de.elmenex.messeapp.core.update.UpdateTask;
import de.elmenex.messeapp.core.update.download.AfterUpdateTask;
import de.elmenex.messeapp.core.update.download.EventCategoriesUpdateTask;
import de.elmenex.messeapp.core.update.download.EventsUpdateTask;
import de.elmenex.messeapp.core.update.download.ExhibitorCategoriesUpdateTask;
import de.elmenex.messeapp.core.update.download.ExhibitorUpdateTask;
import de.elmenex.messeapp.core.update.download.HallsUpdateTask;
import de.elmenex.messeapp.core.update.download.MatchCategoriesUpdateTask;
import de.elmenex.messeapp.core.update.download.NavigationUpdateTask;
import de.elmenex.messeapp.core.update.download.NewsCategoryUpdateTask;
import de.elmenex.messeapp.core.update.download.PersonFunctionsUpdateTask;
import de.elmenex.messeapp.core.update.download.PersonsUpdateTask;
import de.elmenex.messeapp.core.update.download.RssNewsUpdateTask;
import de.elmenex.messeapp.core.update.download.SaveUserDataTask;
import de.elmenex.messeapp.core.update.download.SpecialFairCategoriesUpdateTask;
import de.elmenex.messeapp.core.update.download.SpecialFairItemsUpdateTask;
import de.elmenex.messeapp.core.update.download.SubeventCategoriesUpdateTask;
import de.elmenex.messeapp.core.update.download.UpdateEventCategoryNode;
import de.elmenex.messeapp.core.update.download.UpdateEventNode;
import de.elmenex.messeapp.core.update.download.UpdateExhibitorCategoryNode;
import de.elmenex.messeapp.core.update.download.UpdateExhibitorNewsCategoryNode;
import de.elmenex.messeapp.core.update.download.UpdateExhibitorNode;
import de.elmenex.messeapp.core.update.download.UpdateFlexibleNavigationNode;
import de.elmenex.messeapp.core.update.download.UpdateHallsAndStandNode;
import de.elmenex.messeapp.core.update.download.UpdateMatchCategoryNode;
import de.elmenex.messeapp.core.update.download.UpdatePersonFunctionNode;
import de.elmenex.messeapp.core.update.download.UpdatePersonNode;
import de.elmenex.messeapp.core.update.download.UpdateRssNewsNode;
import de.elmenex.messeapp.core.update.download.UpdateSpecialFairItemCategoryNode;
import de.elmenex.messeapp.core.update.download.UpdateSpecialFairItemNode;
import de.elmenex.messeapp.core.update.download.UpdateSubeventCategoryNode;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraph;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;

public class ConcurrentUpdateTask extends UpdateTask {
	
	private final static String TAG = "ConcurrentUpdateTask";
	
	/**
	 * Filled by the constructor, then started by work, watched by pollProgress and cancelled by
	 * onCancelled.
	 */
	private final TaskGraph graph;
	
	public ConcurrentUpdateTask(ContentUpdater updater, boolean silent, final Activity activity) {
		super(updater, silent, activity);

		// The anonymous subclass ties the graph's onFinished hook to invalidateData, so the
		// settings reset and the toast are triggered by the graph itself, not by this task's own
		// callbacks.
		this.graph = new TaskGraph(activity) {
			@Override
			protected void onFinished() {
				invalidateData();
			}
		};		

		// takeover and finish must exist before any chain is added, because the add*Jobs methods
		// hang their first node off takeover and most of them point their last node at finish.
		final TaskGraphNode takeover 	= this.graph.addNode(new SaveUserDataTask());
		final TaskGraphNode finish 		= this.graph.addNode(new AfterUpdateTask());		
		
		// finish also waits on takeover directly, so it stays ordered after takeover even when no
		// chain is configured and nothing else links to it.
		finish.addPredecessor(takeover);

		// With a blank URL resource the matching nodes never enter the graph, so an unconfigured
		// feed costs nothing at run time.
		if (hasValue(StringResourceIds.url_flexible_navigation_webservice)) {
			this.addFlexibleNavigationJobs(takeover);
		}
		if (hasValue(StringResourceIds.url_category_webservice)) {
			this.addCategoryJobs(takeover, finish);
		}
		if (hasValue(StringResourceIds.url_exhibitor_news_category)) {
			this.addExhibitorNewsJobs(takeover, finish);
		}
		if (hasValue(StringResourceIds.url_halls_webservice)) {
			this.addHallJobs(takeover, finish);
		}
		if (hasValue(StringResourceIds.url_exhibitor_webservice)) {
			this.addExhibitorJobs(takeover, finish);
		}		
		if (hasValue(StringResourceIds.url_person_webservice)) {
			this.addPersonJobs(takeover, finish);
		}
		if (hasValue(StringResourceIds.url_person_function_webservice)) {
			this.addPersonFunctionJobs(takeover, finish);
		}		
		if (hasValue(StringResourceIds.url_event_category_webservice)) {
			this.addEventCategoryJobs(takeover, finish);
		}
		if (hasValue(StringResourceIds.url_date_category_webservice)) {
			this.addDateCategoryJobs(takeover, finish);
		}
		if (hasValue(StringResourceIds.url_match_category_webservice)) {
			this.addMatchCategoryJobs(takeover, finish);
		}
		if (hasValue(StringResourceIds.url_events_webservice)) {
			this.addEventsJobs(takeover, finish);
		}
		if (hasValue(StringResourceIds.url_special_fair_categories)) {
			this.addSpecialFairCategoryJobs(takeover, finish);
		}
		if (hasValue(StringResourceIds.url_special_fair_items)) {
			this.addSpecialFairItemJobs(takeover, finish);
		}
		
		// Adds one chain per URL in the resource array, each keyed by the id AppSettings maps that
		// URL to. For example, two URLs give two download-and-store pairs with different ids. An
		// empty array adds none.
		if (CoreUtils.getResStringArray(UrlResourceIds.url_news_rss_feeds).length > 0)
		  for (String newsurl : CoreUtils.getResStringArray(UrlResourceIds.url_news_rss_feeds)) {
			this.addNewsFeedJobs(takeover, finish,
					AppSettings.getInstance().getIdForValue(newsurl));
		  }

		// The Facebook, YouTube and Vimeo feeds reuse the RSS chain, keyed by the id AppSettings
		// gives their resource rather than by the URL value.
		if (hasValue(StringResourceIds.url_facebook_rss)) {
			this.addNewsFeedJobs(takeover, finish,
					AppSettings.getInstance().getIdForResource(StringResourceIds.url_facebook_rss));
		}
		if (hasValue(StringResourceIds.url_youtube)) {
			this.addNewsFeedJobs(takeover, finish,
					AppSettings.getInstance().getIdForResource(StringResourceIds.url_youtube));
		}		
		if (hasValue(StringResourceIds.url_vimeo)) {
			this.addNewsFeedJobs(takeover, finish,
					AppSettings.getInstance().getIdForResource(StringResourceIds.url_vimeo));
		}		
				
	}

	/**
	 * True only when the string resource resolves to something that is neither null nor blank.
	 */
	private boolean hasValue(final int id) {
		return !CoreUtils.isBlankOrNull(CoreUtils.getResString(id));
	}

	/**
	 * Takes only takeover. The NavigationUpdateTask node runs after it and
	 * UpdateFlexibleNavigationNode after that, and neither node gets an edge to finish.
	 */
	private void addFlexibleNavigationJobs(final TaskGraphNode takeover) {
		final TaskGraphNode processTask = this.graph.addNode(new NavigationUpdateTask());
		processTask.addPredecessor(takeover);		


		final TaskGraphNode storeTask = this.graph.addNode(new UpdateFlexibleNavigationNode());
		
		storeTask.addPredecessor(processTask);
		
	}	
	
	/**
	 * Here UpdateEventNode follows takeover directly and EventsUpdateTask follows UpdateEventNode
	 * before finish. The exhibitor and exhibitor news chains use the same order, with the Update
	 * node first.
	 */
	private void addEventsJobs(final TaskGraphNode takeover, final TaskGraphNode finish) {
		final TaskGraphNode eventsStore = graph.addNode(new UpdateEventNode());
		eventsStore.addPredecessor(takeover);

		final TaskGraphNode eventsDownload = this.graph
				.addNode(new EventsUpdateTask());
		eventsDownload.addPredecessor(eventsStore);
		eventsDownload.addSuccessor(finish);
	}

	/**
	 * fairId keys both nodes, so several feeds can each have their own pair in the same graph.
	 */
	private void addNewsFeedJobs(final TaskGraphNode takeover,
			final TaskGraphNode finish, final int fairId) {
		final RssNewsUpdateTask rssTask = new RssNewsUpdateTask(fairId);
		// The RssNewsUpdateTask instance itself is the graph node, so the return value of addNode
		// is not kept.
		this.graph.addNode(rssTask);
		rssTask.addPredecessor(takeover);
		
		
		// The store node is given the path reported by this feed's download task, so the two nodes
		// of one feed work on the same file.
		final TaskGraphNode rssStore = this.graph.addNode(new UpdateRssNewsNode(
				fairId, rssTask.filePath()));
		rssStore.addPredecessor(rssTask);
		rssStore.addSuccessor(finish);
	}	

	/**
	 * The task node runs after takeover, its Update node after that, and the Update node before
	 * finish. The person function, special fair, date category, match category and hall chains
	 * follow this pattern.
	 */
	private void addPersonJobs(final TaskGraphNode takeover,
			final TaskGraphNode finish) {
		  
		final TaskGraphNode personDownload = this.graph.addNode(new PersonsUpdateTask());
		personDownload.addPredecessor(takeover);
		final TaskGraphNode personStore = this.graph.addNode(new UpdatePersonNode());
		personStore.addPredecessor(personDownload);
		personStore.addSuccessor(finish);
	}	
	
	private void addPersonFunctionJobs(final TaskGraphNode takeover,
			final TaskGraphNode finish) {
		  
		final TaskGraphNode personfuncDownload = this.graph.addNode(new PersonFunctionsUpdateTask());
		personfuncDownload.addPredecessor(takeover);
		final TaskGraphNode personfuncStore = this.graph.addNode(new UpdatePersonFunctionNode());
		personfuncStore.addPredecessor(personfuncDownload);
		personfuncStore.addSuccessor(finish);
	}	
	
	private void addExhibitorJobs(final TaskGraphNode takeover,
			final TaskGraphNode finish) {
		final TaskGraphNode exhibitorsStore = graph.addNode(new UpdateExhibitorNode());
		exhibitorsStore.addPredecessor(takeover);

		final TaskGraphNode exhibitorsDownload = this.graph.addNode(new ExhibitorUpdateTask());
		exhibitorsDownload.addPredecessor(exhibitorsStore);
		exhibitorsDownload.addSuccessor(finish);
	}
	
	private void addExhibitorNewsJobs(final TaskGraphNode takeover,
			final TaskGraphNode finish) {
		final TaskGraphNode newsCategoryStore = this.graph
				.addNode(new UpdateExhibitorNewsCategoryNode());
		newsCategoryStore.addPredecessor(takeover);
		
		final TaskGraphNode newsCategoryDownload = this.graph.addNode(new NewsCategoryUpdateTask());
		newsCategoryDownload.addPredecessor(newsCategoryStore);
		newsCategoryDownload.addSuccessor(finish);
	}

	private void addSpecialFairCategoryJobs(final TaskGraphNode takeover,
			final TaskGraphNode finish) {
		final TaskGraphNode categories = this.graph
				.addNode(new SpecialFairCategoriesUpdateTask());
		categories.addPredecessor(takeover);

		final TaskGraphNode store = this.graph.addNode(new UpdateSpecialFairItemCategoryNode());
		store.addPredecessor(categories);
		store.addSuccessor(finish);		
	}	

	private void addSpecialFairItemJobs(final TaskGraphNode takeover,
			final TaskGraphNode finish) {
		final TaskGraphNode events = this.graph
				.addNode(new SpecialFairItemsUpdateTask());
		events.addPredecessor(takeover);

		final TaskGraphNode store = this.graph.addNode(new UpdateSpecialFairItemNode());
		store.addPredecessor(events);
		store.addSuccessor(finish);		
	}	
	
	/**
	 * UpdateExhibitorCategoryNode runs right after takeover, and ExhibitorCategoriesUpdateTask
	 * runs after it and before finish. The event category chain is built the same way.
	 */
	private void addCategoryJobs(final TaskGraphNode takeover,
			final TaskGraphNode finish) {
		final TaskGraphNode downloadTask = this.graph
				.addNode(new UpdateExhibitorCategoryNode());
		downloadTask.addPredecessor(takeover);

		final TaskGraphNode processTask = this.graph
				.addNode(new ExhibitorCategoriesUpdateTask());
		processTask.addPredecessor(downloadTask);
		processTask.addSuccessor(finish);
	}

	private void addEventCategoryJobs(final TaskGraphNode takeover,
			final TaskGraphNode finish) {
		final TaskGraphNode downloadTask = this.graph
				.addNode(new UpdateEventCategoryNode());
		downloadTask.addPredecessor(takeover);

		final TaskGraphNode processTask = this.graph
				.addNode(new EventCategoriesUpdateTask());
		processTask.addPredecessor(downloadTask);
		processTask.addSuccessor(finish);
	}

	private void addDateCategoryJobs(final TaskGraphNode takeover,
			final TaskGraphNode finish) {
		final TaskGraphNode processTask = this.graph
				.addNode(new SubeventCategoriesUpdateTask());
		processTask.addPredecessor(takeover);

		final TaskGraphNode storeTask = this.graph
				.addNode(new UpdateSubeventCategoryNode());
		storeTask.addPredecessor(processTask);
		storeTask.addSuccessor(finish);
	}	
	
	private void addMatchCategoryJobs(final TaskGraphNode takeover,
			final TaskGraphNode finish) {
		final TaskGraphNode processTask = this.graph
				.addNode(new MatchCategoriesUpdateTask());
		processTask.addPredecessor(takeover);

		final TaskGraphNode storeTask = this.graph
				.addNode(new UpdateMatchCategoryNode());
		storeTask.addPredecessor(processTask);
		storeTask.addSuccessor(finish);
	}	
		
	private void addHallJobs(final TaskGraphNode takeover,
			final TaskGraphNode finish) {
		// As in the RSS chain, the HallsUpdateTask instance is used directly as the node.
		final TaskGraphNode downloadTask = new HallsUpdateTask();
		this.graph.addNode(downloadTask);
		downloadTask.addPredecessor(takeover);
		
		final TaskGraphNode storeTask = this.graph.addNode(new UpdateHallsAndStandNode());
		storeTask.addPredecessor(downloadTask);
		storeTask.addSuccessor(finish);
	}

	@Override
	protected boolean work() {
		// Ready nodes are started here. The loop in pollProgress only watches them and never runs
		// work itself.
		graph.startReadyNodes();
		this.pollProgress();
		// The bitwise operator evaluates both checks, and a cancel on either the graph or this
		// task makes the result false. Reaching this line only means the poll loop has ended.
		final boolean resultSuccess = !(graph.isCancelled() | this.isCancelled());
		return resultSuccess;
	}
	
	/**
	 * Blocks the calling thread for as long as the graph has unfinished nodes.
	 */
	public void pollProgress() {
		// report the graph's status until every node is done or the task is cancelled
		while (!graph.isAllDone() && !isCancelled()) {
			try {
				// The status is republished every 200 ms, even when it has not changed.
				publishProgress(graph.getStatusMessage());							
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// An interrupt is only printed. The loop goes on and still ends only through
				// isAllDone or isCancelled.
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * Package-private and final, and reached from the graph's onFinished hook.
	 */
	final void invalidateData() {
		Log.i(TAG, "invalidating data");

		// This getHelper call is matched by the releaseHelper below, because OpenHelperManager
		// counts these uses.
		final SqliteOpenHelper db = OpenHelperManager.getHelper(CoreUtils.getAppContext(), SqliteOpenHelper.class);
		
		final RuntimeExceptionDao<Settings, String> settingsDao = db.getRuntimeExceptionDao(Settings.class);
		// createOrUpdate writes the LAST_UPDATE_DATETIME row with a null value, whether or not
		// that row exists yet.
		settingsDao.createOrUpdate(new Settings(SettingName.LAST_UPDATE_DATETIME, null));

		OpenHelperManager.releaseHelper();

		Log.i(TAG, "invalidating data finished");

		// A Toast must be shown on the UI thread, so it is posted to the main handler. The
		// duration 1 equals Toast.LENGTH_LONG.
		CoreUtils.getMainHandler().post(new Runnable(){
			@Override
			public void run() {
				Toast.makeText(activity, CoreUtils.getResString(StringResourceIds.alert_update_canceled), 1).show();				
			}});
	}

	@Override
	protected void onCancelled() {
		Log.i(TAG, "canceled");
		// The graph's nodes are cancelled before the base class handles the cancel, so running
		// nodes are told to stop along with the task.
		graph.cancelAll();
		super.onCancelled();
	}	

}
