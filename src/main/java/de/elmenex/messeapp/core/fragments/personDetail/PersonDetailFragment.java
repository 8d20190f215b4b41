/*
 * Shows the detail page of one person, loaded by the "personId" argument, as a vertical stack of
 * blocks. onCreate fetches the person and groups the event and subevent links of the selected
 * topic by person function. onCreateView then builds one presenter per section listed in
 * AppSettings.startMenuSections, in that order, and each presenter adds its own view to the page.
 * Presenters share the fragment's listHelper for list adapters and call back into saveUserContent
 * to persist favorite changes. After a pause, onResume binds the buttons, favorite icon and
 * function blocks again, and results of adding a contact come back through onActivityResult.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.MenuIds;
import de.elmenex.messeapp.core.StartMenuSection;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.linktable.LinkEventPersonPersonFunction;
import de.elmenex.messeapp.core.ormlite.linktable.LinkSubeventPersonPersonFunction;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.person.PersonUserContent;
import de.elmenex.messeapp.core.pages.PageBackStack;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.CursorAdapterRegistry;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;
import de.velvalix.dynamicshareactionprovider.library.DynamicShareActionProvider;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PersonDetailFragment extends Fragment {
    private static final String TAG = "PersonDetailFragment";

    /**
     * Shared by the function-list, interests and exhibitor-list presenters, which all create their
     * list adapters through it.
     */
    protected CursorAdapterRegistry listHelper = new CursorAdapterRegistry();

    /**
     * mapping function name to person function groups
     */
    private Map<String, PersonFunctionGroups> functionGroups;

    private Dao<Person, String> personDao;

    private Dao<PersonUserContent, ?> userContentDao;

    /**
     * Loaded in onCreate and stays null when loading failed, which onCreateView and onResume check
     * before touching it.
     */
    Person person;

    /**
     * Each presenter stays null unless its section appears in the configured section list, so the
     * later uses in onResume, saveUserContent and handleContactResult check for null first.
     */
    private PersonOptionsPresenter optionsPresenter = null;
    private PersonTitlePresenter titlePresenter = null;
    private PersonInfoPresenter infoPresenter = null;
    private PersonContactPresenter contactPresenter = null;

    /**
     * Three blocks built from the same class, bound to the person's company, department and
     * function in that order, and bound again with the same fields in onResume.
     */
    private PersonFunctionBlock companyPresenter = null;
    private PersonFunctionBlock departmentPresenter = null;
    private PersonFunctionBlock functionPresenter = null;

    private PersonFunctionListPresenter functionListPresenter = null;
    private PersonInterestsPresenter interestsPresenter = null;
    private PersonLanguagesPresenter languagesPresenter = null;
    private PersonExhibitorListsPresenter exhibitorListsPresenter = null;

    /**
     * this is set in onPause, the refreshes are done in onResume.
     */
    private boolean refreshPending = false;

    /**
     * Obtained from the share menu item in onCreateOptionsMenu and null until the menu has been
     * created.
     */
    private DynamicShareActionProvider shareActionProvider;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag onCreateOptionsMenu is not called for this fragment, and the share
        // action would never be set up.
        setHasOptionsMenu(true);
        try {
            personDao = MainActivity.getInstance().getDatabaseHelper().getDao(Person.class);

            userContentDao = MainActivity.getInstance().getDatabaseHelper().getDao(PersonUserContent.class);

            // If no row matches the id, queryForId returns null and the person.getId() call in
            // loadFunctionGroups throws, which sends the page into the catch below.
            String id = getArguments().getString("personId");
            person = personDao.queryForId(id);

            loadFunctionGroups();
        }
        catch (Exception e)
        {
            CoreUtils.showShortToast("failed to display person " + getArguments().getString("personId"));
            Log.e(TAG, "refresh failed:" + e.toString(), e);

            // Removes the failed page from both the app's own page stack and the fragment back
            // stack; the isEmpty check keeps an empty PageBackStack from being popped.
            if (!PageBackStack.isEmpty()) PageBackStack.pop();
            getFragmentManager().popBackStack();
        }
    }

    /**
     * this is where we read which entries in event and subevent lists this person is assigned to.
     */
    private void loadFunctionGroups() throws SQLException {
        // Rebuilt from scratch. For example, an event link e1 and a subevent link s1 that both
        // have the function "Speaker" give one entry "Speaker" with eventIds {e1} and subeventIds
        // {s1}; repeated ids collapse because the groups hold sets.
        functionGroups = new HashMap<>();
        Dao<LinkEventPersonPersonFunction, ?> eventLinkDao = MainActivity.getInstance().getDatabaseHelper().getDao(LinkEventPersonPersonFunction.class);
        Dao<LinkSubeventPersonPersonFunction, ?> subeventLinkDao = MainActivity.getInstance().getDatabaseHelper().getDao(LinkSubeventPersonPersonFunction.class);

        // Both queries match the person's id and the topic currently selected in AppSettings, so
        // links belonging to other topics are ignored.
        CloseableIterator<LinkEventPersonPersonFunction> eventLinkIterator = eventLinkDao.iterator(
                eventLinkDao.queryBuilder().where().eq("personId", person.getId()).and().eq("topic", AppSettings.getInstance().selectedTopic).prepare());
        CloseableIterator<LinkSubeventPersonPersonFunction> subeventLinkIterator = subeventLinkDao.iterator(
                subeventLinkDao.queryBuilder().where().eq("personId", person.getId()).and().eq("topic", AppSettings.getInstance().selectedTopic).prepare());

        while (eventLinkIterator.hasNext())
        {
            LinkEventPersonPersonFunction link = eventLinkIterator.next();

            String function = link.getPersonFunction().getName();

            // The group is created the first time a function name is seen; later links with the
            // same name add to it.
            if (!functionGroups.containsKey(function))
                functionGroups.put(function, new PersonFunctionGroups());

            functionGroups.get(function).eventIds.add(link.getEvent().getId());
        }

        while (subeventLinkIterator.hasNext())
        {
            LinkSubeventPersonPersonFunction link = subeventLinkIterator.next();

            // Subevent links without a person function are not grouped at all.
            String function = link.getPersonFunction() == null ? null : link.getPersonFunction().getName();
            if (function != null)
            {
	            if (!functionGroups.containsKey(function))
	                functionGroups.put(function, new PersonFunctionGroups());

	            functionGroups.get(function).subeventIds.add(link.getSubevent().getId());
            }
        }

        // Closing the iterators releases the database results behind them.
        eventLinkIterator.close();
        subeventLinkIterator.close();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // onCreate failed and the page is being removed, so there is nothing to show.
        if (person == null || functionGroups == null) return null;

        // Inflated without attaching; setupBlocks fills its llPersonDetail container before the
        // view is returned.
        View root = inflater.inflate(LayoutIds.person_detail, container, false);

        setupBlocks(root);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing to refresh or to use as a title when onCreate could not load the person.
        if (person == null) return;

        // Skipped on the first resume after creation, because setupBlocks has just bound
        // everything; only after onPause are the buttons, favorite icon and function blocks bound
        // again, and the other blocks are left as they are.
        if (refreshPending) {
            if (optionsPresenter != null) {
                optionsPresenter.refreshButtons();
            }
            if (titlePresenter != null) {
                titlePresenter.refreshFavoriteIcon();
            }
            if (companyPresenter != null) {
                companyPresenter.setFunction(person.getCompany());
            }
            if (departmentPresenter != null) {
                departmentPresenter.setFunction(person.getDepartment());
            }
            if (functionPresenter != null) {
                functionPresenter.setFunction(person.getFunction());
            }

            refreshPending = false;
        }

        // Set on every resume, including the first one.
        getActivity().getActionBar().setTitle(person.getDisplayName());
    }

    @Override
    public void onPause() {
        super.onPause();
        refreshPending = true;
    }

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(MenuIds.share, menu);
		// The share menu resource must contain a menu_item_share item whose action provider is a
		// DynamicShareActionProvider, or this lookup and cast fail.
		shareActionProvider = (DynamicShareActionProvider) menu.findItem(ViewIds.menu_item_share).getActionProvider();
		setupShareAction();

		super.onCreateOptionsMenu(menu, inflater);
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "personId" key that onCreate reads from the arguments.
        outState.putString("personId", person.getId());
    }

    private void setupShareAction() {
        shareActionProvider.setShareDataType("text/plain");

		// The content to share comes from PersonShareListener, which is given this fragment.
		shareActionProvider.setOnShareLaterListener(new PersonShareListener(this));
	}

    private void setupBlocks(View root) {
        StartMenuSection[] sectionTypes = getSectionTypes();

        LinearLayout llPersonDetail = (LinearLayout)root.findViewById(ViewIds.llPersonDetail);

        // Blocks appear in the order of the configured sections because each presenter appends its
        // view to llPersonDetail. A section missing from the array leaves its presenter null, and
        // a repeated section adds a second block and replaces the stored presenter.
        for (StartMenuSection type : sectionTypes) {

            switch (type) {
                case OPTIONS:
                    optionsPresenter = new PersonOptionsPresenter(person, llPersonDetail, this);
                optionsPresenter.setupButtons();
                break;
                case CONTACT:
                    if (AppSettings.getInstance().showEventCalendar) {
                        contactPresenter = new PersonContactPresenter(person, llPersonDetail);
                        contactPresenter.bind();
                    }
                break;
                case TITLE:
                    titlePresenter = new PersonTitlePresenter(person, llPersonDetail, this);
                    titlePresenter.setupTitle();
                    break;
                case INFO:
                    infoPresenter = new PersonInfoPresenter(person, llPersonDetail);
                infoPresenter.bindInfo();
                break;

                case FUNCTION:
                    companyPresenter = new PersonFunctionBlock(person.getCompany(), llPersonDetail);
                    departmentPresenter = new PersonFunctionBlock(person.getDepartment(), llPersonDetail);
                    functionPresenter = new PersonFunctionBlock(person.getFunction(), llPersonDetail);

                    companyPresenter.bind();
                    departmentPresenter.bind();
                    functionPresenter.bind();
                break;

                case FUNCTION_LISTS:
                    // One list per function name. The order follows HashMap iteration, not the
                    // order in which the links were read.
                    List<ListSettings> functionListSettings = new LinkedList<>();
                for (String function : functionGroups.keySet()) {
                    functionListSettings.add(ListQueries.selectedItemsByIds(functionGroups.get(function), function));
                }

                functionListPresenter = new PersonFunctionListPresenter(llPersonDetail, functionListSettings, this);
                functionListPresenter.showLists();
                break;
                case INTERESTS:
                    interestsPresenter = new PersonInterestsPresenter(person, llPersonDetail, this);
                interestsPresenter.bindInterests();
                break;

                case LANGUAGES:
                    languagesPresenter = new PersonLanguagesPresenter(person, llPersonDetail, this);
                    languagesPresenter.refresh();
                break;

                case EXHIBITOR_LISTS:
                    exhibitorListsPresenter = new PersonExhibitorListsPresenter(person, llPersonDetail, this);
                    exhibitorListsPresenter.init();
                    break;
            }

        }
    }

    private StartMenuSection[] getSectionTypes() {
        return AppSettings.getInstance().startMenuSections;
    }


    public void saveUserContent() {
        try {
            // Writes the whole user content row, then refreshes both favorite views, so a toggle
            // made in either the options block or the title also updates the other. A failed
            // update is only logged, and the views still show the in-memory state.
            userContentDao.update(person.getUserContent());
        }
        catch (Exception e) {
            Log.e(TAG, "error in setFavorite() " + e);
        }

        if (optionsPresenter != null) {
            optionsPresenter.refreshFavoriteButton();
        }
        if (titlePresenter != null) {
            titlePresenter.refreshFavoriteIcon();
        }
    }

    /**
     * Request code passed to ContactUtils.savePersonContact by the options block; onActivityResult
     * sends results carrying this code to handleContactResult.
     */
    public static final int CONTACT_REQUEST_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with any other request code are ignored here.
        switch (requestCode) {
            case CONTACT_REQUEST_CODE:
                handleContactResult(requestCode, resultCode);
                break;
        }
    }

    private void handleContactResult(int requestCode, int resultCode) {
        // Only a successful result marks the contact. Any non-null lookup key makes
        // PersonOptionsPresenter treat the contact as existing when it refreshes its contact
        // button.
        if (resultCode == Activity.RESULT_OK) {

            // At the moment we do not read the real lookup key
            person.getUserContent().setContactLookupKey("1");
            if (optionsPresenter != null) {
                optionsPresenter.refreshContactButton();
            }

            // replicate this in the database
            try {
                userContentDao.update(person.getUserContent());
            } catch (Exception e) {
                Log.e(TAG, "onActivityResult: error updating field contactLookupKey: " + e);
            }
        }
    }
}
