/*
 * Maps an exhibitor row for ORMLite: contact and address columns, social-media texts, a
 * description, picture version and hash, and sort keys. It also carries foreign collections of
 * images, links, category link rows and stand links. Each exhibitor refers to one
 * ExhibitorUserContent row, and setUserContent points that row back at the exhibitor. setLevel and
 * setHasNews copy their flags into bits 16 and 4 of the user content's mini-icon bitmask, so the
 * user content must be present before either is called. Two fields that are not columns, marked
 * and groupKey, hold list state, and groupKey is taken lazily from the first character of
 * orderKey.
 */
package de.elmenex.messeapp.core.ormlite.exhibitor;

import android.util.Log;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.category.Category;
import de.elmenex.messeapp.core.ormlite.link.ExhibitorLink;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorCategory;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorStand;
import de.elmenex.module.android.data.usercontent.UserContentHolder;
import de.elmenex.module.android.database.ChecksumExcluded;
import de.elmenex.module.android.database.TableEntity;
import de.elmenex.module.android.listengine.datasource.GroupKeyAccessor;

import java.util.Collection;
import java.util.HashSet;

/**
 * The two interfaces tie the class to the user-content layer through getUserContent and
 * setUserContent, and to the list engine through getGroupKey and setGroupKey.
 */
@DatabaseTable(tableName="Exhibitor",daoClass=ExhibitorDao.class)
public class Exhibitor extends TableEntity implements UserContentHolder<ExhibitorUserContent>, GroupKeyAccessor {

	/*
	 * attributes
	 */

    public static final String PHONE_FIELD_NAME = "phone";

    public static final String POST_CODE_FIELD_NAME = "postCode";

    public static final String EMAIL_FIELD_NAME = "email";

    public static final String FAX_FIELD_NAME = "fax";

    public static final String STREET_FIELD_NAME = "street";

    public static final String CITY_FIELD_NAME = "city";

    public static final String COUNTRY_FIELD_NAME = "country";

    public static final String ZIP_AREA_FIELD_NAME = "zipArea";

    public static final String REGI_NO_FIELD_NAME = "regiNo";

    public static final String IS_WEBLINK_ACTIVE_FIELD_NAME = "isWeblinkActive";

    public static final String WEB_URL_FIELD_NAME = "webUrl";

    public static final String IS_MAIL_LINK_ACTIVE_FIELD_NAME = "isMailLinkActive";

    public static final String WEB_REPRESENTATION_URL_FIELD_NAME = "webRepresentationUrl";

    public static final String TOP_OF_THE_LIST_RANK_FIELD_NAME = "topOfTheListRank";
    
	public static final String PICTURE_URL_FIELD_NAME = "pictureUrl";

	public static final String PICTURE_VERSION_FIELD_NAME = "pictureVersion";

	public static final String STORED_PICTURE_HASH_FIELD_NAME = "storedPictureHash";
    
    public static final String NAME_FIELD_NAME = "name";
    
    public static final String LINKED_IN_TEXT_FIELD_NAME = "linkedInText";
    
    public static final String XING_TEXT_FIELD_NAME = "xingText";
    
    public static final String FACEBOOK_TEXT_FIELD_NAME = "facebookText";
    
    public static final String GOOGLE_PLUS_TEXT_FIELD_NAME = "googlePlusText";
    
    public static final String TWITTER_TEXT_FIELD_NAME = "twitterText";
    
    public static final String YOUTUBE_TEXT_FIELD_NAME = "youtubeText";
    
    public static final String PINTEREST_TEXT_FIELD_NAME = "pinterestText";
    
    public static final String DESCRIPTION_TITLE_FIELD_NAME = "descriptionTitle";
    
    public static final String DESCRIPTION_FIELD_NAME = "description";
    
    public static final String ALIAS_FIELD_NAME = "alias";
    
    public static final String LANGUAGE_FIELD_NAME = "language";

	public static final String LEVEL_FIELD_NAME = "level";

	public static final String ORDER_KEY_FIELD_NAME = "orderKey";
    
    public static final String IMAGES_FIELD_NAME = "images";
    
	public static final String LINKS_FIELD_NAME = "links";
	
	public static final String STANDS_FIELD_NAME = "stands";
    
	public static final String HAS_NEWS_FIELD_NAME = "hasNews";

	/**
	 * Not a database column, so it lives only in memory and is never stored with the row.
	 */
	private boolean marked;

	/**
	 * Not a column either; getGroupKey caches the derived key here, and setGroupKey can replace it
	 * or reset it to null.
	 */
	private String groupKey;

	private static final long serialVersionUID = 1648658454294193561L;

	@DatabaseField(columnName = PHONE_FIELD_NAME)
	private String phone;
	
	@DatabaseField(columnName = POST_CODE_FIELD_NAME)
	private String postCode;

	@DatabaseField(columnName = EMAIL_FIELD_NAME)
	private String email;

	@DatabaseField(columnName = FAX_FIELD_NAME)
	private String fax;

	@DatabaseField(columnName = STREET_FIELD_NAME)
	private String street;

	@DatabaseField(columnName = CITY_FIELD_NAME)
	private String city;

	@DatabaseField(columnName = COUNTRY_FIELD_NAME)
	private String country;

	/**
	 * Gives zipArea an index named ExhibitorZipAreaIndex.
	 */
	@DatabaseField(columnName = ZIP_AREA_FIELD_NAME, indexName = "ExhibitorZipAreaIndex")
	private String zipArea;

	@DatabaseField(columnName = REGI_NO_FIELD_NAME)
	private String regiNo;

	@DatabaseField(columnName = WEB_URL_FIELD_NAME)
	private String webUrl;

	/**
	 * The default of 1 is the column default used in the table definition, as it is for
	 * isMailLinkActive.
	 */
	@DatabaseField(columnName = IS_WEBLINK_ACTIVE_FIELD_NAME, defaultValue = "1")
	private boolean isWeblinkActive;

	@DatabaseField(columnName = WEB_REPRESENTATION_URL_FIELD_NAME)
	private String webRepresentationUrl;

	@DatabaseField(columnName = IS_MAIL_LINK_ACTIVE_FIELD_NAME, defaultValue = "1")
	private boolean isMailLinkActive;

	/**
	 * Nullable Integer; getTopOfTheListRank returns null while no rank is set.
	 */
	@DatabaseField(columnName = TOP_OF_THE_LIST_RANK_FIELD_NAME)
	private Integer topOfTheListRank;
	
	@DatabaseField(columnName = PICTURE_URL_FIELD_NAME)
	private String pictureUrl;
	
	@DatabaseField(columnName = NAME_FIELD_NAME)
	private String name;
	
	@DatabaseField(columnName = LINKED_IN_TEXT_FIELD_NAME)
	private String linkedInText;
	
	@DatabaseField(columnName = XING_TEXT_FIELD_NAME)
	private String xingText;
	
	@DatabaseField(columnName = FACEBOOK_TEXT_FIELD_NAME)
	private String facebookText;

	@DatabaseField(columnName = GOOGLE_PLUS_TEXT_FIELD_NAME)
	private String googlePlusText;

	@DatabaseField(columnName = TWITTER_TEXT_FIELD_NAME)
	private String twitterText;
	
	@DatabaseField(columnName = YOUTUBE_TEXT_FIELD_NAME)
	private String youtubeText;
	
	@DatabaseField(columnName = PINTEREST_TEXT_FIELD_NAME)
	private String pinterestText;
	
	@DatabaseField(columnName = DESCRIPTION_TITLE_FIELD_NAME)
	private String descriptionTitle;
	
	@DatabaseField(columnName = DESCRIPTION_FIELD_NAME)
	private String description;
	
	/**
	 * The Java field is idAlias, but the column it maps to is named alias.
	 */
	@DatabaseField(columnName = ALIAS_FIELD_NAME)
	private String idAlias;
	
	@DatabaseField(columnName = LANGUAGE_FIELD_NAME)
	private String language;

	/**
	 * Besides being stored, the level decides bit 16 of the user content's mini-icon bitmask
	 * through setLevel.
	 */
	@DatabaseField(columnName = LEVEL_FIELD_NAME)
	private int level;

	/**
	 * Cannot be null in the table, and getGroupKey reads its first character.
	 */
	@DatabaseField(columnName = ORDER_KEY_FIELD_NAME, canBeNull = false)
	private String orderKey;

	/**
	 * pictureVersion and storedPictureHash are the only fields marked ChecksumExcluded, and both
	 * have a column default of 0.
	 */
	@DatabaseField(columnName = PICTURE_VERSION_FIELD_NAME, defaultValue = "0")
	@ChecksumExcluded
	private long pictureVersion;

	/** the hash of the currently stored picture */
	@DatabaseField(columnName = STORED_PICTURE_HASH_FIELD_NAME, defaultValue = "0")
	@ChecksumExcluded
	private long storedPictureHash;
	
	/**
	 * ORMLite fills these foreign collections only on objects obtained through a DAO; on an
	 * Exhibitor built with new, they remain null.
	 */
	@ForeignCollectionField(columnName=IMAGES_FIELD_NAME)
	private ForeignCollection<ExhibitorImage> images;
	
	@ForeignCollectionField(columnName=LINKS_FIELD_NAME)
	private ForeignCollection<ExhibitorLink> links;
	
	/**
	 * Has no getter and no column name; only getCategories reads it, turning each link row into
	 * its Category.
	 */
	@ForeignCollectionField()
	private ForeignCollection<LinkExhibitorCategory> linksExhibitorCategory;
	
	@ForeignCollectionField(columnName=STANDS_FIELD_NAME)
	private ForeignCollection<LinkExhibitorStand> stands;
	
	/** A flag indicating whether this exhibitor comes with news */
	@DatabaseField(columnName = HAS_NEWS_FIELD_NAME)
	private boolean hasNews;

	/**
	 * The userContentId column holds the user content's id and cannot be null, so the user content
	 * must be set before the row is created. Because of foreignAutoRefresh, loading an exhibitor
	 * also loads its user content, which setLevel and setHasNews depend on.
	 */
	@DatabaseField(columnName = "userContentId", canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private ExhibitorUserContent userContent;

	/*
	 * real constructor
	 */

	public Exhibitor() {
		this(null);
	}
	
	/**
	 * Registers one id part and fills index 0 with the exhibitor id; the no-argument constructor
	 * passes null here, so setId is needed later. The user content is not created here.
	 */
	public Exhibitor(String exhibitorId) {
		super(1);
		updateId(0, exhibitorId);
	}

	/*
	 * getters & setters
	 */

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Overwrites the single id part at index 0.
	 */
	public void setId(String exhibitorId) {
		updateId(0, exhibitorId);
	}

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getZipArea() {
        return zipArea;
    }

    public void setZipArea(String zipArea) {
        this.zipArea = zipArea;
    }

    public String getRegiNo() {
        return regiNo;
    }

    public void setRegiNo(String regiNo) {
        this.regiNo = regiNo;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public boolean isWeblinkActive() {
		return isWeblinkActive;
	}

	public void setWeblinkActive(boolean isWeblinkActive) {
		this.isWeblinkActive = isWeblinkActive;
	}

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public long getPictureVersion() {
		return this.pictureVersion;
	}

	public void setPictureVersion(long pictureVersion) {
		this.pictureVersion = pictureVersion;
	}

	public long getStoredPictureHash() {
		return this.storedPictureHash;
	}

	public void setStoredPictureHash(long storedPictureHash) {
		this.storedPictureHash = storedPictureHash;
	}

    /**
     * Null while no rank is stored.
     */
    public Integer getTopOfTheListRank() {
        return topOfTheListRank;
    }

    /**
     * Takes a primitive int, so after a rank has been set this setter cannot return the field to
     * null.
     */
    public void setTopOfTheListRank(int topOfTheListRank) {
        this.topOfTheListRank = topOfTheListRank;
    }

	public String getLinkedInText() {
		return linkedInText;
	}

	public void setLinkedInText(String linkedInText) {
		this.linkedInText = linkedInText;
	}

	public String getXingText() {
		return xingText;
	}

	public void setXingText(String xingText) {
		this.xingText = xingText;
	}

	public String getFacebookText() {
		return facebookText;
	}

	public void setFacebookText(String facebookText) {
		this.facebookText = facebookText;
	}

	public String getGooglePlusText() {
		return googlePlusText;
	}

	public void setGooglePlusText(String googlePlusText) {
		this.googlePlusText = googlePlusText;
	}

	public String getTwitterText() {
		return twitterText;
	}

	public void setTwitterText(String twitterText) {
		this.twitterText = twitterText;
	}

	public String getYoutubeText() {
		return youtubeText;
	}

	public void setYoutubeText(String youtubeText) {
		this.youtubeText = youtubeText;
	}

	public String getPinterestText() {
		return pinterestText;
	}

	public void setPinterestText(String pinterestText) {
		this.pinterestText = pinterestText;
	}

    public String getDescriptionTitle() {
        return descriptionTitle;
    }

    public void setDescriptionTitle(String descriptionTitle) {
        this.descriptionTitle = descriptionTitle;
    }

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isMailLinkActive() {
		return isMailLinkActive;
	}

	public void setMailLinkActive(boolean isMailLinkActive) {
		this.isMailLinkActive = isMailLinkActive;
	}

    public String getWebRepresentationUrl() {
        return webRepresentationUrl;
    }

    public void setWebRepresentationUrl(String webRepresentationUrl) {
        this.webRepresentationUrl = webRepresentationUrl;
    }

    public String getIdAlias() {
		return this.idAlias;
	}

	public void setIdAlias(String idAlias) {
		this.idAlias = idAlias;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
		// Bit 16 is set when the level is above 2 and cleared otherwise: level 3 sets it, and
		// level 2 clears it. userContent must already be set, or this line throws.
		userContent.setMiniIconBit(16, level > 2);
    }

	public String getOrderKey() {
		return orderKey;
	}

	public void setOrderKey(String orderKey) {
		this.orderKey = orderKey;
	}
	
    @Override
    public ExhibitorUserContent getUserContent() {
        return this.userContent;
    }

    @Override
    public void setUserContent(ExhibitorUserContent userContent) {
        this.userContent = userContent;
        // Gives the user content its back reference to this exhibitor, so the argument must not be
        // null.
        this.userContent.setRelatedObject(this);
    }

	public ForeignCollection<ExhibitorLink> getLinks() {
		return this.links;
	}

	public ForeignCollection<LinkExhibitorStand> getStands() {
		return this.stands;
	}
	
	public ForeignCollection<ExhibitorImage> getImages() {
		return this.images;
	}
	
	/**
	 * Builds a new set on every call, so duplicate categories collapse according to Category's
	 * equals and hashCode.
	 */
	@SuppressWarnings("resource")
    public Collection<Category> getCategories() {
        final HashSet<Category> linkedCategories = new HashSet<Category>();
        try {
            // Requires the foreign collection, which exists only on DAO-loaded objects; the
            // iterator reads link rows from the database as it advances.
            final CloseableIterator<LinkExhibitorCategory> iterator = this.linksExhibitorCategory.closeableIterator();
            while (iterator.hasNext()) {
                linkedCategories.add(iterator.next().getCategory());
            }
			// Closes the iterator after a full pass so that it releases its underlying database
			// resources.
			iterator.close();
        } catch (final Exception e) {
            // Any exception is logged under the class's simple name, and the categories gathered
            // so far are still returned, which may be an empty set.
            Log.e(getClass().getSimpleName(), "failed loading categories", e);
        }
        return linkedCategories;
    }
	
	public boolean hasNews() {
		return hasNews;
	}
	
	public void setHasNews(boolean hasNews) {
		this.hasNews = hasNews;
		// Copies the news flag into bit 4 of the user content's bitmask; as with setLevel,
		// userContent must be set first.
		userContent.setMiniIconBit(4, hasNews);
	}

	@Override
	public String getGroupKey() {
		// Needs a non-null, non-empty orderKey: an orderKey of "Berlin" gives "B". The value is
		// cached, so a later setOrderKey has no effect here until setGroupKey(null) clears the
		// cache.
		if (groupKey == null)
			groupKey = String.valueOf(orderKey.charAt(0));
		return groupKey;
	}

	@Override
	public void setGroupKey(String groupKey) {
		this.groupKey = groupKey;
	}

	/**
	 * Reports only the in-memory mark, which defaults to false.
	 */
	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}
}
