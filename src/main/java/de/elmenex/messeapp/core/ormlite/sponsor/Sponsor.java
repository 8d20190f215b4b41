/*
 * Maps one Sponsor row: a place id, a target with its parameter, and a foreign link to a
 * SponsorImage. The image column uses foreignAutoRefresh, so ORMLite loads the whole SponsorImage
 * when a Sponsor is read, not just its id. The row's id lives in the single slot reserved by
 * super(1) and is set only through setId.
 */
package de.elmenex.messeapp.core.ormlite.sponsor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(daoClass = SponsorDao.class, tableName = "Sponsor")
public class Sponsor extends TableEntity {

	public static final String PLACE_ID_FIELD_NAME = "placeId";
	public static final String SPONSOR_IMAGE_ID_FIELD_NAME = "sponsorImageId";
	public static final String TARGET_FIELD_NAME = "target";
	public static final String TARGET_PARAM_FIELD_NAME = "targetParam";

	private static final long serialVersionUID = -6784356684696161984L;

	@DatabaseField(columnName = PLACE_ID_FIELD_NAME)
	private String placeId;
	/**
	 * The column stores only the SpecialImage-side id; the auto-refresh query fills the rest of
	 * the object from the SponsorImage table.
	 */
	@DatabaseField(columnName = SPONSOR_IMAGE_ID_FIELD_NAME, foreign = true, foreignAutoRefresh = true)
	private SponsorImage sponsorImage;
	@DatabaseField(columnName = TARGET_FIELD_NAME)
	private String target;
	@DatabaseField(columnName = TARGET_PARAM_FIELD_NAME)
	private String targetParam;

	public Sponsor() {
		super(1);
	}

	public void setId(String id) {
		updateId(0, id);

	}

	public String getPlaceId() {
		return placeId;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	public SponsorImage getSponsorImage() {
		return sponsorImage;
	}

	public void setSponsorImage(SponsorImage sponsorImage) {
		this.sponsorImage = sponsorImage;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getTargetParam() {
		return targetParam;
	}

	public void setTargetParam(String targetParam) {
		this.targetParam = targetParam;
	}

}
