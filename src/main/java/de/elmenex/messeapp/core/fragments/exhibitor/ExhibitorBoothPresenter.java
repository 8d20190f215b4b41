/*
 * Shows one clickable booth row for each stand linked to an exhibitor, and opens the hall plan at
 * that stand when a row is tapped. init walks the exhibitor's stand links. For each link it
 * appends the stand to the stands list and inflates a row whose tag is the stand's position in
 * that list. onClick reads the tag back to find the stand. Clicks act only while the app setting
 * showNews is on.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.CloseableIterator;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.Stand;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorStand;
import de.elmenex.messeapp.core.pages.HallPlanPage;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorBoothPresenter implements View.OnClickListener,ExhibitorBlock
{
  Exhibitor exhibitor;
  
  static final String TAG = "ExhibitorBoothPresenter";
  private final List<Stand> stands;
  TextView standText;
  View standRow;
  LinearLayout container;
  
  View view;

  ExhibitorDetailFragment listener;


  public ExhibitorBoothPresenter(Exhibitor exhibitor, LinearLayout contentView, ExhibitorDetailFragment pListener)
  {
    this.exhibitor = exhibitor;
    this.listener = pListener;
    this.container = contentView;
    // This inflated block is not attached to the container here; the visible rows are the
    // per-stand copies added in addStandViews.
    this.view = CoreUtils.getLayoutInflater().inflate(LayoutIds.exhibitor_detail_block_booth, contentView, false);
    stands = new ArrayList<Stand>();
  }

  public View getView()
  {
    return view;
  }

  @Override
  public void init()
  {
    try
    {
      addStandViews();   
    }
    catch(Exception ex)
    {
      Log.e(TAG, "init failed: " + ex.getLocalizedMessage());
    }
  }

  private void addStandViews() {
  		LinkExhibitorStand link;
  	    CloseableIterator<LinkExhibitorStand> iterator = exhibitor.getStands().closeableIterator();
		int i=0;
  	    while (iterator.hasNext()) {
  	        link = (LinkExhibitorStand) iterator.next();
  	        
  	        Stand stand = link.getStand();
  	        // The stand is added before its row is tagged with i, so tag i matches stands.get(i);
  	        // e.g. the third link gets tag 2.
  	        stands.add(stand);
  	        View vi = CoreUtils.getLayoutInflater().inflate(LayoutIds.exhibitor_detail_block_booth, container, false);
  	        TextView standText = (TextView) vi.findViewById(ViewIds.tvDetailStandValue);
  	        View tableLayout = vi.findViewById(ViewIds.tableLayoutStand);
  	        tableLayout.setOnClickListener(this); 
  	        tableLayout.setTag(i);
  	        standText.setText("" + stand.getDisplayName());
  	        
  	        container.addView(vi);
  	        i++;
  	    }
  }

@Override
public void onClick(View v)
{
	if(AppSettings.getInstance().showNews)
	{
		int id = v.getId();
		// The listener is registered on the stand table layout, so v is that view; the row and
		// value ids are accepted as well.
		if (id == ViewIds.tableRowDetailStand || id == ViewIds.tvDetailStandValue || id == ViewIds.tableLayoutStand)
		{
			// Notes are refreshed on the hosting fragment before the hall plan page replaces the
			// content frame.
			listener.refreshNotes();

			int standNumber = (Integer) v.getTag();
			Stand stand = stands.get(standNumber);
			HallPlanPage page = new HallPlanPage(stand.getHall().getHallplanId(), stand.getHall().getDisplayName(), stand.getIdWithoutTopic());
			page.showInContentFrame();

			trackStandClick();
		}
	}	
  }
  
  private void trackStandClick()
  {
  	// Logs a stand-marking analytics event labelled with the exhibitor's name and a value of 0.
  	AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.MARK_STAND, "exhibitorDetails_stand ", "exhibitor_" + exhibitor.getName(), 0l);
  }
}
