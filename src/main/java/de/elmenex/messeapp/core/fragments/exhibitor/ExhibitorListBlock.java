/*
 * Generic list section for the exhibitor page. It inflates a caption-plus-list layout and appends
 * it to the container during construction. On init it sets the caption and then either hides
 * itself or has a CursorAdapterRegistry fill the list from its ListSettings. Subclasses can
 * override findViews and loadRows.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.CursorAdapterRegistry;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class ExhibitorListBlock implements ExhibitorBlock {
    static final String TAG = "ExhibitorListPresenter";

    protected Exhibitor exhibitor;
    protected CursorAdapterRegistry listHelper;
    protected LinearLayout listContainer;
    protected View blockView;
    protected ListSettings listSource;
    protected Fragment fragment;
    protected Cursor cursor;
    protected TextView captionView;

    private final String captionText;

    public ExhibitorListBlock(Fragment fragment, Exhibitor exhibitor, LinearLayout container, ListSettings listSource, String captionText) {
        this.exhibitor = exhibitor;
        this.listHelper = new CursorAdapterRegistry();
        this.listSource = listSource;
        this.fragment = fragment;
        this.captionText = captionText;

        LayoutInflater inflater = CoreUtils.getLayoutInflater();
        blockView = inflater.inflate(LayoutIds.detail_block_list, container, false);
        // Added in the constructor rather than in init, so the block's place in the container
        // follows the order of construction, and it stays there even when hidden later.
        container.addView(blockView);
    }

    /**
     * @return the blockView
     */
    public View getView() {
        return blockView;
    }

    @Override
    public void init() {
        // A failure is only logged, and the block stays in the container in whatever state it
        // reached.
        try {
            findViews();
            loadRows();
        } catch (Exception e) {
            Log.e(TAG, "init failed: " + e.getLocalizedMessage());
        }
    }

    protected void findViews() {
        listContainer = (LinearLayout) blockView.findViewById(ViewIds.detailList);
        captionView = (TextView) blockView.findViewById(ViewIds.detailListCaption);
    }

    protected void loadRows() {
        captionView.setText(captionText);

        String sql = listSource.getSql();
        // The query is run only to count rows. The adapter is built separately from the same
        // ListSettings. For example, 0 rows sets the block GONE and builds no adapter.
        Cursor cursor = MainActivity.getInstance().getDatabaseHelper().getReadableDatabase().rawQuery(sql, null);
        if (cursor.getCount() == 0) {
            blockView.setVisibility(View.GONE);
        } else {
            listHelper.createAdapter(listSource, listContainer, fragment);
        }
        cursor.close();
    }
}
