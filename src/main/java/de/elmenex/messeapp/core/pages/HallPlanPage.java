/*
 * Hall plan page. The hall name, a stand name to mark and optional category ids are stored in the
 * page state for HallFragment. The tracking path tells overview plans from single halls by looking
 * at the hall name.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.fragments.HallFragment;

public class HallPlanPage extends BasePage {

    public static final String MARKED_STAND_NAME = "markedStandName";
    public static final String HALL_NAME = "hallName";
    /**
     * Stored as a String array split on commas; for example, "12,40" becomes {"12", "40"}.
     */
    public static final String CATEGORY_IDS = "categoryIds";

    public HallPlanPage(String hallName, String pageTitle, String markedStandName, String categoryIds) {
        super(buildArguments(hallName, markedStandName, categoryIds));
        getPageState().putString("pageTitle", pageTitle);
    }

    public HallPlanPage(String hallName, String pageTitle, String markedStandName) {
        super(buildArguments(hallName, markedStandName, null));
        getPageState().putString("pageTitle", pageTitle);
    }

    private static Bundle buildArguments(String hallName, String markedStandName, String categoryIds) {
        Bundle args = new Bundle();

        args.putString(MARKED_STAND_NAME, markedStandName);
        args.putString(HALL_NAME, hallName);
        // A null list leaves the key unset, rather than storing an empty array.
        if (categoryIds != null) {
            args.putStringArray(CATEGORY_IDS, categoryIds.split(","));
        }

        return args;
    }

    public HallPlanPage(Bundle pageState) {
        super(pageState);
    }

    @Override
    public Fragment createFragment() {
        return new HallFragment();
    }

    @Override
    protected String getTrackingName() {
        String hallName = getPageState().getString(HALL_NAME);
        // matches() must cover the whole string, hence the leading and trailing ".*". "Overview"
        // or "Hall overview" give HALLPLAN_OVERVIEW, while "Hall 3" gives HALLPLAN_HALL followed
        // by "Hall 3"; "OVERVIEW" does not match.
        return hallName.matches(".*[Oo]verview.*")
                ? ApiPath.HALLPLAN_OVERVIEW.toString()
                : ApiPath.HALLPLAN_HALL + hallName;
    }
}
