/*
 * Fills an exhibitor address block with street, postcode and city, country, phone, fax, e-mail and
 * web address, and hides each row whose value is blank. The constructor inflates the block and
 * appends it to the given layout right away. init then runs findViews, setupLinks and populate in
 * that order: setupLinks configures the replacement views that findViews creates, and the
 * auto-link masks must be set before populate sets the text. Any exception during init is only
 * logged, so the block can be left partly filled.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class ExhibitorAddressPresenter implements ExhibitorBlock
{
  static final String TAG = "ExhibitorAdressPresenter";

  private Exhibitor exhibitor;

  View view;

  TextView streetView;
  TextView countryView;
  TextView cityView;
  TextView phoneView;
  TextView faxView;
  TextView emailView;
  TextView webView;

  public ExhibitorAddressPresenter(Exhibitor exhibitor, LinearLayout contentView)
  {
    this.exhibitor = exhibitor;

    // The block is inflated without attaching, so its layout params come from contentView, and it
    // is then added explicitly as the last child.
    this.view = CoreUtils.getLayoutInflater().inflate(LayoutIds.exhibitor_detail_block_address, contentView, false);
    contentView.addView(view);
  }

  public View getView() {
    return view;
  }

  @Override
  public void init()
  {
    try
    {
      findViews();
      setupLinks();
      populate();
    }
    catch(Exception ex)
    {
      Log.e(TAG, "init failed: " + ex.getLocalizedMessage());
    }
  }

  private void findViews()
  {
    streetView = (TextView) view.findViewById(ViewIds.tvDetailStreetValue);
    countryView = (TextView) view.findViewById(ViewIds.tvDetailCountryValue);
    cityView = (TextView) view.findViewById(ViewIds.tvDetailCityValue);

    // Phone, e-mail and web values get fresh TextViews in place of the inflated ones, and these
    // later receive the link settings; street, country, city and fax keep their inflated views.
    phoneView = replaceWithLinkView((TextView) view.findViewById(ViewIds.tvDetailPhoneValue));
    faxView = (TextView) view.findViewById(ViewIds.tvDetailFaxValue);
    emailView = replaceWithLinkView((TextView) view.findViewById(ViewIds.tvDetailEmailValue));
    webView = replaceWithLinkView((TextView) view.findViewById(ViewIds.tvDetailWebValue));
  }

  //exchange the text view for a new one at the same position
  private TextView replaceWithLinkView(TextView textView)
  {
      ViewGroup viewContainer = (ViewGroup) textView.getParent();
      int index = viewContainer.indexOfChild(textView);

      viewContainer.removeView(textView);
      TextView linkView = new TextView(MainActivity.getInstance());
      // Reusing the old layout params keeps the new view sized like the one it replaces, and
      // inserting at the saved index keeps the row order.
      linkView.setLayoutParams(textView.getLayoutParams());
      viewContainer.addView(linkView, index);
      
      return linkView;
  }

  private void populate()
  {
    // Builds the city line from an optional postcode and city, e.g. postcode 12345 and city Bonn
    // give "12345 Bonn"; with only a city the line is just the city.
    String city = "";
    if (exhibitor.getPostCode() != null)
    {
      city = exhibitor.getPostCode() + " ";
    }
    if (exhibitor.getCity() != null)
    {
      city = city + exhibitor.getCity();
    }

    setTextOrHide(cityView, city);
    setTextOrHide(streetView, exhibitor.getStreet());
    setTextOrHide(countryView, exhibitor.getCountry());
    setTextOrHide(phoneView, exhibitor.getPhone());
    setTextOrHide(faxView, exhibitor.getFax());
    setTextOrHide(emailView, exhibitor.getEmail());
    // Beyond the hiding done by setTextOrHide, the fax row is removed from the table entirely when
    // the fax is null or blank.
    setTextOrHide(webView, exhibitor.getWebUrl());

    //remove fax row
    if (CoreUtils.isBlankOrNull(exhibitor.getFax()))
    {
    	((TableLayout) view.findViewById(ViewIds.tableLayoutAddress)).removeView(view.findViewById(ViewIds.fax_tablerow));
    }
  }

  /**
   * A blank value hides the text view's parent, i.e. the whole row rather than just the value;
   * otherwise the text is set and the row's visibility is left unchanged.
   */
  private void setTextOrHide(TextView textView, String content)
  {
    if(CoreUtils.isBlank(content))
    {
      ((View)textView.getParent()).setVisibility(View.GONE);
    }
    else
    {
      textView.setText(content);
    }
  }

  private void setupLinks()
  {
    phoneView.setAutoLinkMask(Linkify.PHONE_NUMBERS);

    // Web and e-mail values become clickable links only when the exhibitor's flags allow it;
    // otherwise disableLinks clears the mask, so setText creates no link spans.
    if(exhibitor.isWeblinkActive())
      enableWebLinks(webView);
    else
      disableLinks(webView);

    if(exhibitor.isMailLinkActive())
      enableMailLinks(emailView);
    else
      disableLinks(emailView);
  }


  private void enableWebLinks(TextView targetView)
  {
    targetView.setAutoLinkMask(Linkify.WEB_URLS);
    targetView.setLinksClickable(true);
   }

  private void disableLinks(TextView view)
  {
    view.setLinksClickable(false);
    view.setAutoLinkMask(0);
    view.setClickable(false);
  }

  private void enableMailLinks(TextView targetView)
  {
    targetView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
    targetView.setLinksClickable(true);
  }
}
