/*
 * Lists the news entries linked to an exhibitor that are currently within their display period,
 * directly below the block's caption. The constructor inflates and attaches the block. init finds
 * the caption and then loads the link rows by exhibitor id, hiding the whole block when there are
 * none. Each shown entry gets its own inflated item view with a title, a description and an
 * optional tappable image. Each item is also kept in newsViews so that getItemTop can report its
 * position.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorNewsEntry;
import de.elmenex.messeapp.core.ormlite.news.NewsEntry;
import de.elmenex.messeapp.core.pages.ImagePage;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.WebImageCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExhibitorNewsPresenter implements ExhibitorBlock {

    static final String LOG_TAG = "ExhibitorNewsPresenter";

    private Exhibitor exhibitor;
    ExhibitorDetailFragment host;

    LinearLayout blockView;
    TextView newsCaption;
    ArrayList<View> newsViews = new ArrayList<View>();

    public ExhibitorNewsPresenter(Exhibitor exhibitor, LinearLayout root, ExhibitorDetailFragment host) {
        this.exhibitor = exhibitor;
        this.host = host;
        blockView = (LinearLayout) CoreUtils.getLayoutInflater().inflate(LayoutIds.exhibitor_detail_block_news, root, false);
        root.addView(blockView);
    }

    public View getView() {
        return blockView;
    }

	@Override
	public void init() {
		newsCaption = (TextView) blockView.findViewById(ViewIds.exhibitorDetailNewsCaption);
		loadNewsEntries();
	}

	private void loadNewsEntries() {
		try {
			final Dao<LinkExhibitorNewsEntry, ?> linkDao = MainActivity.getInstance().getDatabaseHelper().getDao(LinkExhibitorNewsEntry.class);
			// Link rows are matched on the exhibitorId column; an empty result hides the whole
			// block.
			final List<LinkExhibitorNewsEntry> entries = linkDao.queryForEq("exhibitorId", exhibitor.getId());
			if (entries.isEmpty()) {
				blockView.setVisibility(View.GONE);
			} else {
				blockView.setVisibility(View.VISIBLE);

				int captionIndex = blockView.indexOfChild(newsCaption);
				// Items are inserted relative to the caption, so if the caption is not in the
				// block, nothing is added.
				if (captionIndex < 0) {
					Log.e(LOG_TAG, "initNewsItems failed: no caption textview found");
				} else {
					addNewsItems(entries, captionIndex);
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "initNewsItems failed: " + e.toString());
		}
	}

	@SuppressLint("InflateParams")
	private void addNewsItems(List<LinkExhibitorNewsEntry> entries, int index) {
		final Date now = new Date();
		View lastView = null;
		// position starts at the caption's index and is incremented before each insert, so with
		// the caption at 0 the shown items land at 1, 2, 3 in list order.
		int position = index;
		boolean addDivider;
		for (LinkExhibitorNewsEntry entry : entries) {
			NewsEntry newsEntry = entry.getNewsEntry();
			// only add news that are displayed now; as in the news list queries, an entry without
			// a start or end date is not
			if (newsEntry.getDisplayStart() == null || newsEntry.getDisplayEnd() == null
					|| now.before(newsEntry.getDisplayStart()) || now.after(newsEntry.getDisplayEnd())) {
				continue;
			}
			
			// This is true from the second shown item on; the divider is made visible on the
			// previous item, so the last item's divider keeps its layout default.
			addDivider = position > index && lastView != null;
			// add divider to last view
			if (addDivider) {
				View divider = lastView.findViewById(ViewIds.vNewsDivider);
				divider.setVisibility(View.VISIBLE);
			}
			// create item view
			lastView = CoreUtils.getLayoutInflater().inflate(LayoutIds.newsitem_complete, null);
			newsViews.add(lastView);
			setNewsText(lastView, ViewIds.tvNewsTitle, newsEntry.getTitle());
			if (newsEntry.getImageUrl() != null) {
				bindNewsImage(newsEntry.getImageUrl(), lastView);
			}
			setNewsText(lastView, ViewIds.tvNewsDescription, newsEntry.getDescription());
            ++position;
            blockView.addView(lastView, position);
		}
	}
	
	/**
	 * Returns the top of the index-th displayed item relative to blockView, or -1 for an index
	 * outside newsViews; getTop stays 0 until layout has run.
	 */
	public int getItemTop(int index) {
		if (index < 0 || index >= newsViews.size()) {
			return -1;
		} else {
			return newsViews.get(index).getTop();
		}
	}

    private void bindNewsImage(final String imageUrl, View newsItemView) {
        loadNewsImage(newsItemView, ViewIds.ivNewsImage, imageUrl);
        final ImageView image = (ImageView) newsItemView.findViewById(ViewIds.ivNewsImage);
		image.setVisibility(View.VISIBLE);

		// Tapping the image opens it on its own page, passing the exhibitor news string along with
		// the URL.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ImagePage(imageUrl, -1, CoreUtils.getResString(StringResourceIds.btn_exhibitor_news)).showInContentFrame();
			}
		});
    }

    private void setNewsText(View _container, int viewResourceId, String text) {
        try {
            TextView tv = (TextView) _container.findViewById(viewResourceId);
            // A null text clears the view rather than leaving any inflated text; a missing view or
            // any other failure is ignored.
            if (text == null) {
                tv.setText("");
            } else {
                tv.setText(text);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    private void loadNewsImage(View _container, int viewResourceId, String fileName) {
        try {
            ImageView iv = (ImageView) _container.findViewById(viewResourceId);
            // A blank name shows a transparent placeholder; otherwise the cache loads the image
            // into iv.
            if (CoreUtils.isBlank(fileName)) {
                if (iv != null) {
                    iv.setImageResource(DrawableIds.ic_transparent_1x1);
                }
            } else {
                WebImageCache.getInstance().loadImage(fileName, iv, false);
            }
        } catch (Exception e) {
            // ignored
        }
    }

}
