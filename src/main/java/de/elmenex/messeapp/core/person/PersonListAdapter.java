/*
 * Feeds person rows to the list engine, showing each display name and a favorite marker. The
 * marker comes from the person's user-content record, which bindFavorite reloads through a helper
 * that the constructor opens on the activity's database. close releases that helper. Rows are
 * sorted by display name but sectioned by last name, and search matches display names with LIKE.
 */
package de.elmenex.messeapp.core.person;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.stmt.EnhancedWhere;
import com.j256.ormlite.stmt.query.OrderBy;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.list.ListDataManager;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.person.PersonUserContent;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class PersonListAdapter extends ListDataManager<Person> {
	private static final long serialVersionUID = 4622359496140702194L;

	/**
	 * Owned by this adapter: opened in the constructor and closed in close after the base class
	 * has closed.
	 */
	private ReadOnlyDbHelper<PersonUserContent> userContentDao;

	protected PersonListAdapter(boolean searchable) {
		super(Person.class, searchable);

		final SqliteOpenHelper openHelper = CoreApplication.getAppComponent().activity().getDatabaseHelper();
		userContentDao = DbHelperBuilder.of(PersonUserContent.class).withOpenHelper(openHelper).build();
	}

	@Override
	public int getItemLayoutId() { return LayoutIds.person_item; }

	@Override
	public void bindView(View v, Person item) {
		((TextView)v.findViewById(ViewIds.listitem_name)).setText(item.getDisplayName());
		bindFavorite(v, item);
	}

	@Override
	@NonNull
	public Collection<String> getSelectedColumns() {
		// userContentId is loaded so that getUserContent can reach the favorite record in
		// bindFavorite, and lastName is loaded for the section headers.
		return Arrays.asList("displayName", "lastName", "userContentId");
	}

	@Override
	@NonNull
	public List<OrderBy> getOrderBys() {
		return Collections.singletonList(new OrderBy("displayName", true));
	}

	@Override
	@NonNull
	protected String getSectionColumn() {
		return "lastName";
	}

	@Override
	protected String getGroupByColumn() {
		return null;
	}

	@Override
	public void applyFilter(EnhancedWhere<Person> where) throws SQLException {}

	@Override
	public void applySearch(EnhancedWhere<Person> where, String searchText) throws SQLException {
		where.like("displayName", searchText);
	}

	@Override
	protected List<WhereQueryBuilder<?>> getJoins() throws SQLException { return null; }

	@Override
	public void close() {
		super.close();
		userContentDao.close();
	}

	private void bindFavorite(View currentView, Person item) {
		final PersonUserContent cn = item.getUserContent();
		// Reloads the record on each bind, so the icon follows the stored favorite flag even if it
		// changed after the list query ran.
		userContentDao.refresh(cn);

		setFavoriteIcon(currentView, ViewIds.ivMiniFavorite, DrawableIds.ic_indicate_favorite, cn.isFavorite());
	}

	private void setFavoriteIcon(View parent, int viewId, int iconId, boolean isFavorite) {
		final ImageView iv = (ImageView)parent.findViewById(viewId);
		iv.setImageResource(!isFavorite ? DrawableIds.ic_transparent_1x1 : iconId);
	}
}
