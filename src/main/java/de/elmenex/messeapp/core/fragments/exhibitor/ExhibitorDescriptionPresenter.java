/*
 * Fills the description block of an exhibitor detail view. The constructor inflates the block and
 * appends it to the given content layout right away; init then shows or hides it based on the
 * exhibitor's description and description title. Views are looked up only in init, so titleView
 * and textView stay null until a non-blank description is seen.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class ExhibitorDescriptionPresenter implements ExhibitorBlock
{
  static final String TAG = "ExhibitorNewsPresenter";

  private Exhibitor exhibitor;

  LinearLayout rootView;
  TextView titleView;
  TextView textView;

  public ExhibitorDescriptionPresenter(Exhibitor exhibitor, LinearLayout contentView)
  {
    this.exhibitor = exhibitor;

    // Inflated without attaching so the block keeps its own layout params, then added explicitly;
    // blocks appear in the order their presenters are constructed.
    rootView = (LinearLayout) CoreUtils.getLayoutInflater().inflate(LayoutIds.exhibitor_detail_block_description, contentView, false);
    contentView.addView(rootView);
  }

  public View getView() {
    return rootView;
  }

  @Override
  public void init()
  {
    // A blank description hides the whole block, title included, and skips the view lookups.
    if (CoreUtils.isBlank(exhibitor.getDescription()))
    {
      rootView.setVisibility(View.GONE);
      return;
    }

    // Set again so that a block hidden by an earlier init shows once a description is present.
    rootView.setVisibility(View.VISIBLE);

    titleView = (TextView) rootView.findViewById(ViewIds.exhibitorDetailDescriptionTitle);
    textView = (TextView) rootView.findViewById(ViewIds.exhibitorDetailDescriptionText);

    // A missing title hides only the title line, and the text is still shown.
    if (CoreUtils.isBlankOrNull(exhibitor.getDescriptionTitle()))
    {
      titleView.setVisibility(View.GONE);
    }
    else
    {
      titleView.setText(exhibitor.getDescriptionTitle());
    }

    textView.setText(exhibitor.getDescription());
  }
}
