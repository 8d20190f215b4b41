/*
 * Keeps every option of a list in one Bundle under fixed string keys, so the whole configuration
 * can be passed on with getBundle and restored with the Bundle constructor. Setters write straight
 * into that Bundle and getters read from it. Missing entries therefore come back as Bundle
 * defaults: null for strings and arrays, 0 for ints and false for booleans. getUiBinderIds is the
 * only getter that replaces a missing value, returning an empty array. ListLoaderCallbacks reads
 * the SQL, search SQL, layout id, column mappings and index column from here, and keeps the search
 * input here.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.os.Bundle;

import de.elmenex.messeapp.core.MessageId;
import de.elmenex.messeapp.core.fragments.ContentType;

@Deprecated
public class ListSettings
{
    /**
     * Public so that loader argument Bundles can use the same key, as ListLoaderCallbacks does.
     */
    public static final String SEARCH_USER_INPUT_KEY = "ListSettings_SearchUserInput";
    public static final String DELETE_ITEM_TYPE_KEY = "ListSettings_DeleteItemType";
    public static final String BANNER_PLACE_ID_KEY = "BannerPlaceId";
    public static final String RSS_FEED_ID_KEY = "ListSettings_RssFeedId";
    public static final String RSS_UPDATE_KEY = "ListSettings_RssUpdate";
    public static final String EMPTY_INDICATOR_CAPTION_KEY = "ListSettings_EmptyIndicatorCaption";

    /**
     * Keys are matched as exact strings, so changing a value makes entries in existing Bundles
     * unreadable under the new key.
     */
    private static final String ORDER_BY_KEY = "ListSettings_Order_By";
    private static final String ON_CLICK_METHOD_ID_KEY = "ListSettings_OnClickMethodId";
    private static final String INDEX_COLUMN_NAME_KEY = "ListSettings_IndexColumnName";
    private static final String UI_BINDER_IDS_KEY = "ListSettings_UiBinderIds";
    private static final String UI_MAPPING_TO_KEY = "ListSettings_UiMappingTo";
    private static final String UI_MAPPING_FROM_KEY = "ListSettings_UiMappingFrom";
    private static final String LIST_ITEM_LAYOUT_ID_KEY = "ListSettings_ListItemLayoutId";
    private static final String LIST_LAYOUT_ID_KEY = "ListSettings_ListLayoutId";
    private static final String SEARCH_SQL_KEY = "ListSettings_SearchSQL";
    private static final String SQL_KEY = "ListSettings_SQL";
    private static final String LIST_TITLE_KEY = "ListSettings_ListTitle";
    private static final String RELOAD_ON_CLICK_KEY = "ListSettings.ReloadOnClick";
    
    Bundle bundle;

    /**
     * The given Bundle is used as is, so setter calls show up in the caller's Bundle and changes
     * there show up in the getters.
     */
    public ListSettings(Bundle bundle)
    {
        this.bundle = bundle;
    }
    
    public Bundle getBundle()
    {
        return this.bundle;
    }
    
    /**
     * Starts empty, so every getter returns its default until a setter is called.
     */
    public ListSettings()
    {
        this.bundle = new Bundle();
    }
    
    public String getListTitle()
    {
        return this.bundle.getString(LIST_TITLE_KEY);
    }
    
    public void setListTitle(String value)
    {
        this.bundle.putString(LIST_TITLE_KEY, value);
    }
    
    /**
     * Used when no search input is present; getSearchSql is used otherwise, with "#userinput" as
     * the placeholder for the escaped input.
     */
    public String getSql()
    {
        return this.bundle.getString(SQL_KEY);
    }

    public void setSql(String value)
    {
        this.bundle.putString(SQL_KEY, value);
    }
    
    public String getSearchSql()
    {
        return this.bundle.getString(SEARCH_SQL_KEY);
    }

    public void setSearchSql(String value)
    {
        this.bundle.putString(SEARCH_SQL_KEY, value);
    }
    
    /**
     * Null until set; ListLoaderCallbacks treats null as no search and uses the plain SQL.
     */
    public String getSearchUserInput()
    {
        return this.bundle.getString(SEARCH_USER_INPUT_KEY);
    }

    public void setSearchUserInput(String value)
    {
        this.bundle.putString(SEARCH_USER_INPUT_KEY, value);
    }
    
    public void setListLayoutId(int id)
    {
        this.bundle.putInt(LIST_LAYOUT_ID_KEY, id);
    }

    /**
     * Returns 0 when never set, which is not a valid resource id.
     */
    public int getListLayoutId()
    {
        return this.bundle.getInt(LIST_LAYOUT_ID_KEY);
    }
    
    public void setListItemLayoutId(int id)
    {
        this.bundle.putInt(LIST_ITEM_LAYOUT_ID_KEY, id);
    }
    
    public int getListItemLayoutId()
    {
        return this.bundle.getInt(LIST_ITEM_LAYOUT_ID_KEY);
    }
    
    /**
     * from and to pair by index: the value of column from[i] is shown in the view with id to[i].
     */
    public void setUiMappingFrom(String[] mappingFrom)
    {
        this.bundle.putStringArray(UI_MAPPING_FROM_KEY, mappingFrom);
    }
    
    public String[] getUiMappingFrom()
    {
        return this.bundle.getStringArray(UI_MAPPING_FROM_KEY);
    }
    
    public void setUiMappingTo(int[] mappingTo)
    {
        this.bundle.putIntArray(UI_MAPPING_TO_KEY, mappingTo);
    }
    
    public int[] getUiMappingTo()
    {
        return this.bundle.getIntArray(UI_MAPPING_TO_KEY);
    }
    
    public void setUiBinderIds(int[] binderIds)
    {
        this.bundle.putIntArray(UI_BINDER_IDS_KEY, binderIds);
    }
    
    public String getDeleteItemType()
    {
        return this.bundle.getString(DELETE_ITEM_TYPE_KEY);
    }
    
    /**
     * Stores the enum's toString, so getDeleteItemType returns a String, not a ContentType.
     */
    public void setDeleteItemTypeFrom(ContentType deleteItemType)
    {
        this.setDeleteItemType(deleteItemType.toString());
    }
    
    public void setDeleteItemType(String deleteItemType)
    {
        this.bundle.putString(DELETE_ITEM_TYPE_KEY, deleteItemType);
    }
    
    public String getBannerPlaceId()
    {
        return this.bundle.getString(BANNER_PLACE_ID_KEY);
    }
    
    public void setBannerPlaceId(String bannerPlaceId)
    {
        this.bundle.putString(BANNER_PLACE_ID_KEY, bannerPlaceId);
    }
    
    public int getRssFeedId()
    {
        return this.bundle.getInt(RSS_FEED_ID_KEY);
    }
    
    public void setRssFeedId(int rssFeedId)
    {
        this.bundle.putInt(RSS_FEED_ID_KEY, rssFeedId);
    }
    
    /**
     * False when never set.
     */
    public boolean isRssUpdate()
    {
        return this.bundle.getBoolean(RSS_UPDATE_KEY);
    }
    
    public void setRssUpdate(boolean rssUpdate)
    {
        this.bundle.putBoolean(RSS_UPDATE_KEY, rssUpdate);
    }
    
    /**
     * Never returns null; a missing array becomes an empty one, so callers can loop without a
     * check.
     */
    public int[] getUiBinderIds()
    {
        int[] binderIds = this.bundle.getIntArray(UI_BINDER_IDS_KEY);
        if (binderIds == null)
        {
            return new int[0];
        }
        else
        {
            return binderIds;
        }
    }
    
    public void setIndexColumnName(String indexColumn)
    {
        this.bundle.putString(INDEX_COLUMN_NAME_KEY, indexColumn);
    }
    
    /**
     * A non-null value makes ListLoaderCallbacks build a sectioned adapter, and the value's prefix
     * chooses the indexer.
     */
    public String getIndexColumnName()
    {
        return this.bundle.getString(INDEX_COLUMN_NAME_KEY);
    }

   
    /**
     * Stores toString, so MessageId and plain string ids share one entry; CursorLinearAdapter
     * passes the stored value to ClickManager when a row is clicked.
     */
    public void setOnClickMethodId(MessageId methodId)
    {
        setOnClickMethodId(methodId.toString());
    }
    
    public void setOnClickMethodId(String methodId)
    {
        this.bundle.putString(ON_CLICK_METHOD_ID_KEY, methodId);
    }
    
    public String getOnClickMethodId()
    {
        return this.bundle.getString(ON_CLICK_METHOD_ID_KEY);
    }
    
    public void setEmptyIndicatorCaption(String emptyIndicatorCaption)
    {
        this.bundle.putString(EMPTY_INDICATOR_CAPTION_KEY, emptyIndicatorCaption);
    }
    
    public String getEmptyIndicatorCaption()
    {
        return this.bundle.getString(EMPTY_INDICATOR_CAPTION_KEY);
    }
    
    public void setReloadOnClick(boolean reloadOnClick)
    {
        this.bundle.putBoolean(RELOAD_ON_CLICK_KEY, reloadOnClick);
    }
    
    /**
     * False when never set.
     */
    public boolean isReloadOnClick()
    {
        return this.bundle.getBoolean(RELOAD_ON_CLICK_KEY);
    }
}
