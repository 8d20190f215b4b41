/*
 * Shows one exhibitor's detail page as a support fragment. onCreate loads the Exhibitor by the id
 * in the arguments and gets the DAOs. onCreateView sorts the exhibitor's images into gallery and
 * user-photo sets, then builds a presenter block for each PageSection in a configured order inside
 * one LinearLayout. Block fields stay null for sections that are not in that order, so every later
 * callback checks them first. Several presenters receive the fragment itself, and public methods
 * such as onFavoriteChanged, refreshNotes and scrollToBottom act on those blocks and persist user
 * content. onResume reloads the images, refreshes the blocks and retries a pending scroll to a
 * news entry.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.MenuIds;
import de.elmenex.messeapp.core.PageSection;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorImage;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
import de.elmenex.messeapp.core.ormlite.userprofile.VmpUserProfile;
import de.elmenex.messeapp.core.pages.PageBackStack;
import de.elmenex.messeapp.core.pages.BaseFragment;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.InformationKey;
import de.elmenex.messeapp.core.tools.SwitchState;
import de.elmenex.messeapp.core.tools.lists.CursorAdapterRegistry;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;
import de.elmenex.messeapp.core.vmp.VmpCommunicator;
import de.velvalix.dynamicshareactionprovider.library.DynamicShareActionProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;

public class ExhibitorDetailFragment extends BaseFragment {
    private static final String TAG = "ExhibitorDetailPage";

    Exhibitor exhibitor;

    CursorAdapterRegistry listHelper = new CursorAdapterRegistry();
    /**
     * Request code that onActivityResult routes to onContactPicked.
     */
    public static final int REQUEST_CONTACT = 1;
    /**
     * Sentinel meaning no news entry is waiting to be scrolled to.
     */
    public static final int NO_POSITION = -1;
    /**
     * Set from the arguments in onCreate and reset to NO_POSITION once the scroll has happened.
     * Bundle.getInt returns 0 for a missing key, so an absent argument means ordinal 0, not
     * NO_POSITION.
     */
    int scrollToNewsOrd = NO_POSITION;
    /**
     * Each block field stays null unless its PageSection appears in getBlockOrder(), and special
     * blocks also stay null when reflection fails.
     */
    ExhibitorNotesPresenter notesBlock = null;
    ExhibitorOptionsPresenter optionsBlock = null;
    ExhibitorTitlePresenter titleBlock = null;
    ExhibitorNewsPresenter newsBlock = null;
    ExhibitorBlock socialMediaBlock = null;
    ExhibitorBlock descriptionBlock = null;
    ExhibitorBlock addressBlock = null;
    ExhibitorBlock boothLinkBlock = null;
    ExhibitorBlock categoryListBlock = null;
    ExhibitorBlock productListBlock = null;
    ExhibitorBlock personListBlock = null;
    ExhibitorBlock linkListBlock = null;
    ExhibitorBlock galleryBlock = null;
    ExhibitorBlock special1Block = null;
    ExhibitorBlock special2Block = null;
    ExhibitorBlock special3Block = null;
    ExhibitorBlock special4Block = null;
    ExhibitorBlock special5Block = null;
    ExhibitorBlock special6Block = null;
    /**
     * Rebuilt by loadImages on every call; galleryImages is read directly by
     * ExhibitorGalleryBlock.
     */
    Set<GalleryImage> userPhotos;
    Set<GalleryImage> galleryImages;
    Dao<Exhibitor, String> exhibitorDao;
    Dao<ExhibitorUserContent, String> userContentDao;
    private View rootView;
    private DynamicShareActionProvider shareActionProvider;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Requires an arguments bundle; the id under "exhibitorId" selects the row.
        scrollToNewsOrd = getArguments().getInt("scrollToNewsEntryOrd");
        try {
            exhibitorDao = MainActivity.getInstance().getDatabaseHelper().getDao(Exhibitor.class);
            userContentDao = MainActivity.getInstance().getDatabaseHelper().getDao(ExhibitorUserContent.class);
            // ORMLite's queryForId returns null for an unknown id without throwing, which leaves
            // exhibitor null; onCreateView then fails in loadImages and takes its own catch path.
            exhibitor = exhibitorDao.queryForId(getArguments().getString("exhibitorId"));

        } catch (Exception e) {
            CoreUtils.showShortToast(e.getMessage());
            Log.e(TAG, "refresh failed", e);
            // On a load failure the whole page stack is dropped before popping, so back navigation
            // does not return to page entries that depend on this page.
            if (!PageBackStack.isEmpty()) {
                PageBackStack.clear();
            }
            getFragmentManager().popBackStack();
        }

    }

    /**
     * Replaces both sets with new ones and skips images whose URL is blank or null, so an image
     * appears in at most one set depending on isUserPhoto().
     */
    private void loadImages() {
        this.userPhotos = new HashSet<>();
        this.galleryImages = new HashSet<>();
        // The foreign collection is read through a database iterator, which has to be closed after
        // the loop.
        CloseableIterator<ExhibitorImage> i = exhibitor.getImages().closeableIterator();
        while (i.hasNext()) {
            ExhibitorImage img = i.next();
            if (!CoreUtils.isBlankOrNull(img.getImageUrl())) {
                if (img.isUserPhoto()) {
                    this.userPhotos.add(new GalleryImage(img.getId(), img.getImageName(), img.getImageUrl()));
                } else {
                    this.galleryImages.add(new GalleryImage(img.getId(), img.getImageName(), img.getImageUrl()));
                }
            }
        }
        i.closeQuietly();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching; the framework adds the returned view to container.
        rootView = inflater.inflate(LayoutIds.exhibitor_detail, container, false);
        try {
            // The gallery block reads the images when it is built.
            loadImages();
            createBlocks(rootView);
        } catch (Exception e) {
            // A failure while building blocks is handled the same way as a load failure: the back
            // stack is emptied before getFragmentManager().popBackStack().
            if (!PageBackStack.isEmpty()) {
                PageBackStack.clear();
            }
            getFragmentManager().popBackStack();
        }

        return rootView;
    }

    @Override
    protected String getActionBarTitle() {
        // Null when loading failed, for example on an unknown id.
        return exhibitor == null ? null : exhibitor.getName();
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Lets the notes presenter drop its layout listener while the page is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (notesBlock != null) {
            notesBlock.unregisterLayoutListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads so the image sets reflect changes made while the page was paused; skipped when
        // loading failed.
        if (exhibitor != null) {
            loadImages();
        }
        if (optionsBlock != null) {
            optionsBlock.refreshButtons();
        }
        if (notesBlock != null) {
            notesBlock.bindNotes();
        }
        if (titleBlock != null) {
            titleBlock.updateFavoriteIcon();
        }
        // Runs on every resume, so a scroll that could not happen yet is retried.
        scrollToNewsItem();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the id under the same key that onCreate reads from the arguments.
        outState.putString("exhibitorId", exhibitor.getId());
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds and initialises each section as it is reached in the array. The list and gallery
     * blocks shown here append their views to mainContainer, so their on-screen order follows this
     * array. A section listed twice overwrites the earlier field.
     */
    private void createBlocks(View rootView) {
        PageSection[] visibleBlocks = getBlockOrder();
        LinearLayout mainContainer = (LinearLayout)rootView.findViewById(ViewIds.llExhibitorDetail);
        for (PageSection b : visibleBlocks) {
            switch(b) {
                case TITLE:
                    titleBlock = new ExhibitorTitlePresenter(exhibitor, mainContainer, this);
                    titleBlock.init();
                    break;
                case OPTIONS:
                    optionsBlock = new ExhibitorOptionsPresenter(exhibitor, mainContainer, this);
                    optionsBlock.init();
                    break;
                case NOTES:
                    notesBlock = new ExhibitorNotesPresenter(exhibitor, mainContainer, this);
                    notesBlock.init();
                    break;
                case ADDRESS:
                    addressBlock = new ExhibitorAddressPresenter(exhibitor, mainContainer);
                    addressBlock.init();
                    break;
                case SOCIALMEDIA_BAR:
                    socialMediaBlock = new ExhibitorSocialMediaPresenter(exhibitor, mainContainer);
                    socialMediaBlock.init();
                    break;
                case DESCRIPTION:
                    descriptionBlock = new ExhibitorDescriptionPresenter(exhibitor, mainContainer);
                    descriptionBlock.init();
                    break;
                case BOOTH_LINK:
                    boothLinkBlock = new ExhibitorBoothPresenter(exhibitor, mainContainer, this);
                    boothLinkBlock.init();
                    break;
                case NEWS:
                    newsBlock = new ExhibitorNewsPresenter(exhibitor, mainContainer, this);
                    newsBlock.init();
                    break;
                case CATEGORY_LIST:
                    // The category list also receives the showLinkList setting.
                    ListSettings categorySettings = ListQueries.exhibitorCategoryListDefault(exhibitor.getId(), null, AppSettings.getInstance().showLinkList);
                    categoryListBlock = new ExhibitorCategoriesPresenter(this, exhibitor, mainContainer, categorySettings);
                    categoryListBlock.init();
                    break;
                case PRODUCT_LIST:
                    ListSettings productSettings = ListQueries.exhibitorProductList(exhibitor.getId(), null);
                    productListBlock = new ExhibitorProductsPresenter(this, exhibitor, mainContainer, productSettings);
                    productListBlock.init();
                    break;
                case PERSON_LIST:
                    personListBlock = new ExhibitorProductListPresenter(exhibitor, mainContainer, this);
                    personListBlock.init();
                    break;
                case LINK_LIST:
                    ListSettings linklistSettings = ListQueries.exhibitorLinkList(exhibitor.getId(), null);
                    linkListBlock = new ExhibitorLinkListBlock(this, exhibitor, mainContainer, linklistSettings);
                    linkListBlock.init();
                    break;
                case GALLERY:
                    galleryBlock = new ExhibitorGalleryBlock(exhibitor, mainContainer, this);
                    galleryBlock.init();
                    break;
                // Special slots take their block class from AppSettings; a null class or a failed
                // construction leaves the field null.
                case SPECIAL_1:
                    special1Block = instantiateSpecialBlock(AppSettings.getInstance().exhibitorDetailFragment, mainContainer);
                    break;
                case SPECIAL_2:
                    special2Block = instantiateSpecialBlock(AppSettings.getInstance().exhibitorListFragment, mainContainer);
                    break;
                case SPECIAL_3:
                    special3Block = instantiateSpecialBlock(AppSettings.getInstance().exhibitorNewsFragment, mainContainer);
                    break;
                case SPECIAL_4:
                    special4Block = instantiateSpecialBlock(AppSettings.getInstance().exhibitorProductFragment, mainContainer);
                    break;
                case SPECIAL_5:
                    special5Block = instantiateSpecialBlock(AppSettings.getInstance().exhibitorFavoriteFragment, mainContainer);
                    break;
                case SPECIAL_6:
                    special6Block = instantiateSpecialBlock(AppSettings.getInstance().exhibitorSearchFragment, mainContainer);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * getConstructor finds only a public constructor taking (Fragment, Exhibitor, LinearLayout).
     * The listed reflection exceptions are printed and lead to null. This includes
     * InvocationTargetException, which wraps anything the constructor throws. A runtime exception
     * from init() is not caught here and reaches the catch in onCreateView.
     */
    private ExhibitorBlock instantiateSpecialBlock(Class<? extends ExhibitorBlock> clazz, LinearLayout container) {
        if (clazz != null) {
            try {
                ExhibitorBlock block = (ExhibitorBlock) clazz.getConstructor(Fragment.class, Exhibitor.class, LinearLayout.class).newInstance(this, exhibitor, container);
                block.init();
                return block;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Uses pageSectionsWithProducts only when the navigation context has
     * REORDER_EXHIBITOR_DETAILS_1 switched ON; otherwise it uses defaultPageSections.
     */
    private PageSection[] getBlockOrder() {
        PageSection[] blocks = AppSettings.getInstance().defaultPageSections;

        if (PageBackStack.getNavContext().matchesState(InformationKey.REORDER_EXHIBITOR_DETAILS_1, SwitchState.ON)) {
            blocks = AppSettings.getInstance().pageSectionsWithProducts;
        }
        return blocks;
    }

    /**
     * Does nothing unless an ordinal is pending and a news block exists. A negative item top skips
     * the scroll but keeps the ordinal pending, so the next onResume() call tries again.
     */
    public void scrollToNewsItem() {
        if (scrollToNewsOrd == NO_POSITION || newsBlock == null) {
            return;
        }
        // Checked before registering the listener; the final offset is computed again inside
        // onGlobalLayout, after layout has run.
        int itemTop = newsBlock.getItemTop(scrollToNewsOrd);
        if (itemTop >= 0) {
            try {
                final ScrollView view = (ScrollView) getView().findViewById(ViewIds.scrollViewExhibitorDetail);
                ViewTreeObserver vto = view.getViewTreeObserver();
                // scroll once the layout is done, so the news item position is known
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Adds the news block's top within its parent to the item's top within the
                        // block. For example, a block at 400 and an item at 120 scroll to 520.
                        int scrollPos = newsBlock.getView().getTop() + newsBlock.getItemTop(scrollToNewsOrd);
                        view.scrollTo(0, scrollPos);
                        scrollToNewsOrd = NO_POSITION;
                        // The listener removes itself after the first layout, so later layouts do
                        // not scroll again. Each call that reaches this point registers a new
                        // listener.
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

            } catch (Exception e) {
                Log.e(TAG, "scrollToRequestedNewsItem", e);
            }
        }
    }

    /**
     * Persists the changed user content first. The VMP post is made only when at least one
     * VmpUserProfile row exists. The option and title icons are refreshed even if persisting
     * fails, because that step is outside the try.
     */
    public void onFavoriteChanged() {
        try {
            userContentDao.update(exhibitor.getUserContent());
            long countUserProfilse = MainActivity.getInstance().getDatabaseHelper().getDao(VmpUserProfile.class).countOf();
            if (countUserProfilse > 0) {
                VmpCommunicator.postData(null);
            }
        } catch (Exception e1) {
            Log.e(TAG, "error in setFavorite()", e1);
        }
        if (optionsBlock != null) {
            optionsBlock.refreshFavorite();
        }
        if (titleBlock != null) {
            titleBlock.updateFavoriteIcon();
        }
    }

    public void refreshOptions() {
        if (optionsBlock != null) {
            optionsBlock.refreshNotes();
        }
    }

    public void refreshNotes() {
        if (notesBlock != null) {
            notesBlock.clearNotesFocus();
        }
    }

    /**
     * Posting to a Handler on the current looper defers the scroll until already queued work, such
     * as a pending layout, has run. The scroll goes to the ScrollView's bottom edge, and focus
     * then goes to the notes.
     */
    public void scrollToBottom() {
        if (notesBlock != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    final ScrollView view = (ScrollView) getView().findViewById(ViewIds.scrollViewExhibitorDetail);
                    view.scrollTo(0, view.getBottom());
                    notesBlock.requestNotesFocus();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only REQUEST_CONTACT is handled; other codes reach only the superclass.
        switch(requestCode) {
            case REQUEST_CONTACT:
                onContactPicked(requestCode, resultCode);
                break;
        }
    }

    private void onContactPicked(int requestCode, int resultCode) {
        // Any result other than RESULT_OK leaves the user content unchanged.
        if (resultCode == Activity.RESULT_OK) {
            exhibitor.getUserContent().setContactLookupKey("1");
            if (optionsBlock != null) {
                // The options block is refreshed before the update is persisted, so it shows the
                // new state even when the database update fails.
                optionsBlock.refreshContact();
            }
            try {
                userContentDao.update(exhibitor.getUserContent());
            } catch (Exception e) {
                Log.e(TAG, "onActivityResult: error updating field contactLookupKey", e);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The share item is inflated only when AppSettings.showPhoneNumbers is true; otherwise
        // shareActionProvider stays null and setupShareAction is not called.
        if (AppSettings.getInstance().showPhoneNumbers) {
            inflater.inflate(MenuIds.share, menu);
        /* Get the action provider from the menu item */
            shareActionProvider = (DynamicShareActionProvider) menu.findItem(ViewIds.menu_item_share).getActionProvider();
            setupShareAction();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item is consumed here because the action provider drives the sharing itself.
        if (item.getItemId() == ViewIds.menu_item_share) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupShareAction() {
        shareActionProvider.setShareDataType("text/plain");
        shareActionProvider.setOnShareLaterListener(new de.velvalix.dynamicshareactionprovider.library.ShareIntentListener() {

            @Override
            public void onIntentReady(Intent intent) {
                trackSocialMediaClick();

                if (exhibitor != null) {
                    // Prefers the web representation URL, then the web URL, else an empty string.
                    // For example, a blank representation URL and web URL "x.org" gives "x.org".
                    String exLink = "";
                    if (!CoreUtils.isBlank(exhibitor.getWebRepresentationUrl())) {
                        exLink = exhibitor.getWebRepresentationUrl();
                    } else if (!CoreUtils.isBlank(exhibitor.getWebUrl())) {
                        exLink = exhibitor.getWebUrl();
                    }

                    String appUrl = CoreUtils.getResString(StringResourceIds.app_download_url);
                    String subject = CoreUtils.getResString(StringResourceIds.recommendation_mail_default_subject_exhibitor);
                    // replaceAll reads its replacement text with group syntax, so quoteReplacement
                    // keeps a "$" or "\" in a name literal; without it a name like "A$B" would
                    // throw.
                    subject = subject.replaceAll(ExhibitorTextTemplate.PLACEHOLDER_EXNAME, Matcher.quoteReplacement(exhibitor.getName()));

                    String text = CoreUtils.getResString(StringResourceIds.recommendation_mail_default_text_exhibitor);
                    text = text.replaceAll(ExhibitorTextTemplate.PLACEHOLDER_EXNAME, Matcher.quoteReplacement(exhibitor.getName()));
                    text = text.replaceAll("#exurl", Matcher.quoteReplacement(exLink));
                    text = text.replaceAll(ExhibitorTextTemplate.PLACEHOLDER_APP_URL, Matcher.quoteReplacement(appUrl));

                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                }
                // Started even when exhibitor is null, in which case the intent carries no subject
                // or text.
                ExhibitorDetailFragment.this.startActivity(intent);
            }

            @Override
            public void onError(de.velvalix.dynamicshareactionprovider.library.ShareErrorType type) {
                // Only NO_APP_TO_SHARE is shown to the user; the other types are only logged.
                switch (type) {
                    case UNKNOWN:
                        Log.i(getClass().getSimpleName(), "unknown share error");
                        break;
                    case NO_APP_TO_SHARE:
                        Log.i(getClass().getSimpleName(), "no app to share with");

                        CoreUtils.showToastRes(StringResourceIds.share_no_app_found, Toast.LENGTH_LONG);
                        break;
                    case NO_TYPE:
                        Log.i(getClass().getSimpleName(), "no share type given");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends a SOCIALMEDIA_CHANNEL_LIST event with the label "exhibitor_" plus the name, for
     * example "exhibitor_Acme", and value 0.
     */
    final void trackSocialMediaClick() {
        AnalyticsAction category = AnalyticsAction.SOCIALMEDIA_CHANNEL_LIST;
        String action = "exhibitorDetails_optionButtonSocialMedia ";
        String label = "exhibitor_" + exhibitor.getName();
        AnalyticsTracker.getInstance().trackEvent(category, action, label, 0L);
    }
}
