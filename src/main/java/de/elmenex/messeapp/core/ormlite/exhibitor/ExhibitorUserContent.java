/*
 * Holds the user's own data for one exhibitor: a favorite timestamp, notes, an appointment with
 * mail and calendar flags, and a contact lookup key. The exhibitorId foreign column links it back
 * to its Exhibitor. The setters for favorite, notes and appointment keep miniIconBitmask in step,
 * and Exhibitor.setLevel and Exhibitor.setHasNews write bits 16 and 4 of the same mask through the
 * package-private setMiniIconBit. The single id part, at index 0, comes from the constructor or
 * from setId.
 */
package de.elmenex.messeapp.core.ormlite.exhibitor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.data.usercontent.AbstractUserContent;

import java.util.Date;

@DatabaseTable(tableName = "ExhibitorUserContent", daoClass = ExhibitorUserContentDao.class)
public class ExhibitorUserContent extends AbstractUserContent<Exhibitor> {

	public static final String CONTACT_LOOKUP_KEY_FIELD_NAME = "contactLookupKey";

	public static final String EXHIBITOR_ID_FIELD_NAME = "exhibitorId";

	public static final String FAVORITE_TIMESTAMP_FIELD_NAME = "favoriteTimestamp";

	public static final String NOTES_FIELD_NAME = "notes";

	public static final String APPOINTMENT_FIELD_NAME = "appointment";

	public static final String APPOINTMENT_MAIL_FIELD_NAME = "appointmentMail";

	public static final String APPOINTMENT_CALENDAR_FIELD_NAME = "appointmentCalendar";

	public static final String MINI_ICON_BITMASK_FIELD_NAME = "miniIconBitmask";

	private static final long serialVersionUID = -7855435853509745261L;

	/**
	 * Set through setRelatedObject, which Exhibitor.setUserContent calls. The column cannot be
	 * null, so the link must exist before the row is stored.
	 */
	@DatabaseField(columnName = EXHIBITOR_ID_FIELD_NAME, canBeNull = false, foreign = true)
	private Exhibitor exhibitor;

	/**
	 * A value of 0, the column default, means the exhibitor is not a favorite; isFavorite tests
	 * for a value above 0, so a negative value also counts as not a favorite.
	 */
	@DatabaseField(columnName = FAVORITE_TIMESTAMP_FIELD_NAME, canBeNull = false, defaultValue = "0")
	private long favoriteTimestamp;

	@DatabaseField(columnName = NOTES_FIELD_NAME)
	private String notes;

	@DatabaseField(columnName = APPOINTMENT_FIELD_NAME, canBeNull = true)
	private Date appointment;

	@DatabaseField(columnName = APPOINTMENT_MAIL_FIELD_NAME)
	private boolean appointmentMail;

	@DatabaseField(columnName = APPOINTMENT_CALENDAR_FIELD_NAME)
	private boolean appointmentCalendar;

	/**
	 * The bits in use are 1 for favorite, 2 for notes, 4 for news, 8 for appointment and 16 for a
	 * level above 2.
	 */
	@DatabaseField(columnName = MINI_ICON_BITMASK_FIELD_NAME, canBeNull = true)
	private int miniIconBitmask;

	@DatabaseField(columnName = CONTACT_LOOKUP_KEY_FIELD_NAME)
	private String contactLookupKey;

	/*
	 * real constructor
	 */

	public ExhibitorUserContent() {
		this(null);
	}

	public ExhibitorUserContent(String id) {
		super(1);
		updateId(0, id);
	}

	/*
	 * getters & setters
	 */

	@Override
	public Exhibitor getRelatedObject() {
		return exhibitor;
	}

	@Override
	public void setRelatedObject(Exhibitor relatedObject) {
		this.exhibitor = relatedObject;
	}

	public void setId(String exhibitorId) {
		updateId(0, exhibitorId);
	}

	public boolean isFavorite() {
		// Reads the timestamp directly, not bit 1 of the mask.
		return this.favoriteTimestamp > 0;
	}
	
	public long getFavoriteTimestamp() {
		return this.favoriteTimestamp;
	}

	public void setFavoriteTimestamp(long timestamp) {
		this.favoriteTimestamp = timestamp;
		// Bit 1 follows the same test as isFavorite: a timestamp of 0 clears it, and any positive
		// value sets it.
		setMiniIconBit(1, this.favoriteTimestamp > 0);
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
		// Bit 2 is set when CoreUtils.isBlank reports that the notes are not blank, and cleared
		// otherwise.
		setMiniIconBit(2, !CoreUtils.isBlank(notes));
	}

	public Date getAppointment() {
		return appointment;
	}

	public void setAppointment(Date appointment) {
		this.appointment = appointment;
		// Bit 8 tracks only whether an appointment exists, not its date.
		setMiniIconBit(8, appointment != null);
	}

	public boolean isAppointmentMail() {
		return appointmentMail;
	}

	public void setAppointmentMail(boolean appointmentMail) {
		this.appointmentMail = appointmentMail;
	}

	public boolean isAppointmentCalendar() {
		return appointmentCalendar;
	}

	public void setAppointmentCalendar(boolean appointmentCalendar) {
		this.appointmentCalendar = appointmentCalendar;
	}

	public String getContactLookupKey() {
		return contactLookupKey;
	}

	public void setContactLookupKey(String contactLookupKey) {
		this.contactLookupKey = contactLookupKey;
	}

	/**
	 * bitBlock is a mask, not a bit index. Setting ORs the mask in, clearing ANDs with its
	 * complement, and all other bits are left alone. For example, with mask 5 (bits 1 and 4),
	 * setMiniIconBit(4, false) gives 5 & ~4 = 1, and then setMiniIconBit(2, true) gives 1 | 2 = 3.
	 */
	void setMiniIconBit(int bitBlock, boolean set) {
		if (set)
			this.miniIconBitmask |= bitBlock;
		else
			this.miniIconBitmask &= ~bitBlock;
	}
}
