/*
 * An exhibitor list block for categories: it passes the parent fragment, exhibitor, content view
 * and list settings on to ExhibitorListBlock, together with the localized categories string as its
 * last argument.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class ExhibitorCategoriesPresenter extends ExhibitorListBlock
{
  public ExhibitorCategoriesPresenter(Fragment parentFragment, Exhibitor exhibitor, LinearLayout contentView, ListSettings listSettings)
  {
    super(parentFragment, exhibitor, contentView, listSettings, CoreUtils.getResString(StringResourceIds.pr_categories));
  }
}
