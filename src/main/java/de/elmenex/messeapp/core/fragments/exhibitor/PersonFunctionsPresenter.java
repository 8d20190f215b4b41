/*
 * Builds a block that lists, for each person function of the selected topic, a title and its
 * entries, while subclasses supply the entries query and draw the entries. init reads matching
 * PersonFunction rows through ORMLite. The first row fills the inflated title and entries views,
 * and each later row gets cloned copies placed after the previous entries. bindFunction asks
 * createQuery for the SQL and runs it only to count rows, then either hides the pair when there
 * are none or passes the settings to fillEntries.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StyleIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.person.PersonFunction;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.sql.SQLException;

public abstract class PersonFunctionsPresenter implements ExhibitorBlock {

  protected PersonFunctionsPresenter(LinearLayout rootLayout) {
    this.rootLayout = (LinearLayout) CoreUtils.getLayoutInflater().inflate(LayoutIds.personfunctions_block, rootLayout, false);
    rootLayout.addView(this.rootLayout);
  }

  @Override
  public void init() {
    try {
      TextView targetNameTextView = (TextView) rootLayout.findViewById(ViewIds.tvLvFunctionTitle);
      LinearLayout entriesLayout = (LinearLayout) rootLayout.findViewById(ViewIds.tvLvFunctionEntries);

      Dao<PersonFunction, ?> dao = MainActivity.getInstance().getDatabaseHelper().getDao(PersonFunction.class);
      // Rows are matched on the "topic" column against AppSettings' selectedTopic; with no match
      // the template views keep their inflated content.
      CloseableIterator<PersonFunction> i = dao.iterator(//
          dao.queryBuilder().where().eq("topic", AppSettings.getInstance().selectedTopic).prepare());
      if (i.hasNext()) {
        boolean firstItem = true;
        TextView currentTitleView = targetNameTextView;
        LinearLayout currentEntriesLayout = entriesLayout;
        while (true) {

          // further functions get copies of the first title and entries views
          if (!firstItem) {
            // Each clone goes after the last entries layout, so three functions give title1,
            // entries1, title2, entries2, title3, entries3 in order.
            currentTitleView = CoreUtils.cloneAndAddViewAfter(targetNameTextView, currentEntriesLayout, rootLayout);
            currentTitleView.setTextAppearance(rootLayout.getContext(), StyleIds.CsInfoTextPrompt);
            currentTitleView.setPadding(0, CoreUtils.pxToDp(6.0F), 0, 0);
            currentEntriesLayout = CoreUtils.cloneAndAddViewAfter(entriesLayout, currentTitleView, rootLayout);
          }

          bindFunction(currentTitleView, currentEntriesLayout, i.next());
          if (!i.hasNext()) {
            break;
          }
          firstItem = false;
        }
      }
      i.close();
    } catch (SQLException e) {
      Log.e(PersonFunctionsPresenter.this.getClass().getSimpleName(), "failed to get person functions", e);
    }
  }

  private void bindFunction(TextView targetNameTextView, LinearLayout entriesLayout, PersonFunction personFunction) {
    targetNameTextView.setText(formatTargetName(personFunction.getTargetName()));
    ListSettings listSettings = createQuery(personFunction.getId());

    // Clearing first leaves only what fillEntries adds.
    entriesLayout.removeAllViews();
    Cursor cursor = MainActivity.getInstance().getDatabaseHelper().getReadableDatabase().rawQuery(listSettings.getSql(), null);
    // The cursor serves only as an emptiness check and is closed in both branches before
    // fillEntries receives listSettings.
    if (cursor.getCount() == 0) {
      targetNameTextView.setVisibility(View.GONE);
      entriesLayout.setVisibility(View.GONE);
      cursor.close();
    } else {
      cursor.close();
      fillEntries(listSettings, entriesLayout);
    }
  }

  /**
   * Hook for subclasses to reformat the title; the default returns the name unchanged.
   */
  protected String formatTargetName(String rawName) {
    return rawName;
  }

  /**
   * Must return ListSettings whose getSql is raw SQL that runs on the readable database for this
   * function id.
   */
  protected abstract ListSettings createQuery(String personFunctionId);

  protected abstract void fillEntries(ListSettings listSettings, LinearLayout entriesLayout);

  protected LinearLayout getRootLayout() {
    return rootLayout;
  }

  private final LinearLayout rootLayout;
}
