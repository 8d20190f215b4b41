/*
 * Holds one user's state for a subevent in the SubeventUserContent table: a required back
 * reference, a favourite timestamp with its icon bitmask, free-text notes and a calendar flag.
 * Subevent.setUserContent fills the back reference through setRelatedObject. setFavoriteTimestamp
 * keeps bit 0 of the bitmask in step with the favourite state.
 */
package de.elmenex.messeapp.core.ormlite.event;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.data.usercontent.AbstractUserContent;

@DatabaseTable(
		daoClass = SubeventUserContentDao.class,
		tableName = "SubeventUserContent"
)
public class SubeventUserContent extends AbstractUserContent<Subevent> {

	private static final long serialVersionUID = -7855435853509745261L;

	public static final String SUBEVENT_ID_FIELD_NAME = "subeventId";
	public static final String FAVORITE_TIMESTAMP_FIELD_NAME = "favoriteTimestamp";
	public static final String MINI_ICON_BITMASK_FIELD_NAME = "miniIconBitmask";
	public static final String NOTES_FIELD_NAME = "notes";
	public static final String IS_IN_CALENDAR_FIELD_NAME = "isInCalendar";

	@DatabaseField(canBeNull = false, columnName = SUBEVENT_ID_FIELD_NAME, foreign = true)
	private Subevent subevent;

	@DatabaseField(canBeNull = false, defaultValue = "0", columnName = FAVORITE_TIMESTAMP_FIELD_NAME)
	private long favoriteTimestamp;

	@DatabaseField(columnName = MINI_ICON_BITMASK_FIELD_NAME)
	private int miniIconBitmask;

	@DatabaseField(columnName = NOTES_FIELD_NAME)
	private String notes;

	@DatabaseField(canBeNull = false, defaultValue = "0", columnName = IS_IN_CALENDAR_FIELD_NAME)
	private boolean isInCalendar;

	// Field setters / getters

    public SubeventUserContent() {
        // ORMLite needs this no-argument constructor to create rows; it passes a null id on.
        this(null);
    }

    public SubeventUserContent(String id) {
        super(1);
        updateId(0, id);
    }

	@Override
	public Subevent getRelatedObject() {
		return subevent;
	}

	@Override
	public void setRelatedObject(Subevent subevent) {
		this.subevent = subevent;
	}

	public void setId(String id) {
		updateId(0, id);
	}

	public boolean isFavorite() {
		// Favourite means a timestamp above 0; the column default of 0 and negative values both
		// mean not favourite.
		return favoriteTimestamp > 0;
	}

	public long getFavoriteTimestamp() {
		return favoriteTimestamp;
	}

	public void setFavoriteTimestamp(long favoriteTimestamp) {
		this.favoriteTimestamp = favoriteTimestamp;

		// Sets or clears only bit 0: a mask of 4 becomes 5 for a timestamp of 42 and goes back to
		// 4 for 0. ORMLite fills fields directly when loading, so stored values bypass this setter
		// and are kept as stored.
		if (favoriteTimestamp > 0) {
			miniIconBitmask |= 1;
		} else {
			miniIconBitmask &= ~1;
		}
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public boolean isInCalendar() {
		return isInCalendar;
	}

	public void setInCalendar(boolean isInCalendar) {
		this.isInCalendar = isInCalendar;
	}

}
